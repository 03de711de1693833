/*
 * Joins AppModule and NetModule into one object graph whose @Singleton scope matches the scoped
 * providers, so one component instance shares one client, Retrofit and cache. Each inject overload
 * fills the @Inject members of exactly that static type, so a subclass passed in gets only its
 * parent's members.
 */
package mb.android.kits.ministryid.di

import dagger.Component

import javax.inject.Singleton

import mb.android.kits.ministryid.MinistryIdApi
import mb.android.kits.ministryid.viewmodels.LinkUsingEmailAndPhoneViewModel
import mb.android.kits.ministryid.viewmodels.LinkUsingUsernameAndPasswordViewModel
import mb.android.kits.ministryid.viewmodels.SignUpViewModel
import mb.android.kits.ministryid.viewmodels.ValidateCodeAnswerMinIdViewModel
import mb.android.kits.ministryid.viewmodels.ValidationCodeQuestionMinIdViewModel

@Singleton
@Component(modules = [AppModule::class, NetModule::class])
interface NetComponent {
    fun inject(api: MinistryIdApi)
    fun inject(model: LinkUsingEmailAndPhoneViewModel)
    fun inject(model: LinkUsingUsernameAndPasswordViewModel)
    fun inject(model: ValidationCodeQuestionMinIdViewModel)
    fun inject(model: ValidateCodeAnswerMinIdViewModel)
    fun inject(model: SignUpViewModel)
}
