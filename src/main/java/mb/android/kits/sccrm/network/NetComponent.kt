/*
 * A Dagger component that builds the app-wide network graph from AppModule and NetModule. It fills
 * the @Inject fields of the listed view models, work managers and services. Each inject method
 * works on an object that already exists, so any new class that needs the graph must get its own
 * overload here and call it on itself. Singleton-scoped bindings are shared by everything injected
 * through the same component instance.
 */
package mb.android.kits.sccrm.network

import dagger.Component

import javax.inject.Singleton

import mb.android.kits.sccrm.checkin.CheckedInWorkManager
import mb.android.kits.sccrm.checkin.viewModels.AddPersonViewModel
import mb.android.kits.sccrm.checkin.viewModels.CheckInFamilyViewModel
import mb.android.kits.sccrm.checkin.viewModels.PersonCheckInViewModel
import mb.android.kits.sccrm.checkin.viewModels.StationCheckInViewModel
import mb.android.kits.sccrm.di.module.AppModule
import mb.android.kits.sccrm.directory.viewModels.EditPersonViewModel
import mb.android.kits.sccrm.directory.viewModels.OrganizationViewModel
import mb.android.kits.sccrm.directory.viewModels.SignUpViewModel
import mb.android.kits.sccrm.groups.viewModels.GroupsToJoinViewModel
import mb.android.kits.sccrm.service.QrCodeService
import mb.android.kits.sccrm.service.SimpleChurchApi
import mb.android.kits.sccrm.session.OrganizationWorkManager
import mb.android.kits.sccrm.session.ProfileWorkManager
import mb.android.kits.sccrm.signin.viewModels.FindUserByContactMethodViewModel
import mb.android.kits.sccrm.signin.viewModels.SigninWithCredentialsViewModel
import mb.android.kits.sccrm.signin.viewModels.ValidateCodeAnswerViewModel
import mb.android.kits.sccrm.signin.viewModels.ValidateCodeQuestionViewModel

@Singleton
@Component(modules = [AppModule::class, NetModule::class])
interface NetComponent {
    /**
     * Dagger chooses members injection by the argument's declared type, so a subclass passed
     * through this overload gets only the fields declared on SignUpViewModel and its supertypes.
     */
    fun inject(signUpViewModel: SignUpViewModel)
    fun inject(checkInFamilyViewModel: CheckInFamilyViewModel)
    fun inject(addPersonViewModel: AddPersonViewModel)
    fun inject(editPersonViewModel: EditPersonViewModel)
    fun inject(findUserByContactMethodViewModel: FindUserByContactMethodViewModel)
    fun inject(signinWithCredentialsViewModel: SigninWithCredentialsViewModel)
    fun inject(validateCodeQuestionViewModel: ValidateCodeQuestionViewModel)
    fun inject(validateCodeAnswerViewModel: ValidateCodeAnswerViewModel)
    fun inject(simpleChurchApi: SimpleChurchApi)
    fun inject(qrCodeService: QrCodeService)
    fun inject(personCheckInViewModel: PersonCheckInViewModel)
    fun inject(stationCheckInViewModel: StationCheckInViewModel)
    fun inject(organizationViewModel: OrganizationViewModel)
    fun inject(organizationWorkManager: OrganizationWorkManager)
    fun inject(checkedInWorkManager: CheckedInWorkManager)
    fun inject(profileWorkManager: ProfileWorkManager)
    fun inject(groupsToJoinViewModel: GroupsToJoinViewModel)
}
