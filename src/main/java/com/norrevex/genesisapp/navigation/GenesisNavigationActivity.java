/*
 * Runs the app's main navigation screen. On creation it saves a church logo to disk, either
 * downloaded and circle-cropped through Picasso or drawn as a round text badge, and runs a launch
 * login once per process. After each resume it may post a check-in notification built from a
 * stored QR code image. showFragmentForCurrentModule swaps the fragment in frameContainer to match
 * the current menu subtype and then may open the message list. mCurrentFragment links that method
 * to onActivityResult, which forwards certain results to it. The appearance getters return colour
 * fields and config values that this class uses but does not declare.
 */
package com.norrevex.genesisapp.navigation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amulyakhare.textdrawable.TextDrawable;
import com.norrevex.fmskit.interfaces.OnFragmentAppearanceProvider;
import com.norrevex.fmskit.interfaces.OnFragmentInteractionListener;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.calendar.view.CalendarListFragment;
import com.norrevex.genesisapp.contact.ContactFragment;
import com.norrevex.genesisapp.demo.activities.ExitActivity;
import com.norrevex.genesisapp.discover.DiscoverFragment;
import com.norrevex.genesisapp.events.EventsFragment;
import com.norrevex.genesisapp.giving.GivingFragment;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.helpers.NavigationUtil;
import com.norrevex.genesisapp.messages.MessageDetailActivity;
import com.norrevex.genesisapp.messages.MessageListActivity;
import com.norrevex.genesisapp.people.PeopleTabFragment;
import com.norrevex.genesisapp.profile.PleaseSignInFragment;
import com.norrevex.genesisapp.sermons.SermonsListFragment;
import com.norrevex.genesisapp.services.MessagingService;
import com.norrevex.genesisapp.shared.Features;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;
import com.norrevex.genesisapp.widgets.CircleTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;

import mb.android.kits.sccrm.service.QrCodeService;

public class GenesisNavigationActivity extends GenesisBaseActivity implements  OnFragmentInteractionListener, OnFragmentAppearanceProvider, GestureDetector.OnGestureListener, PleaseSignInFragment.OnSignInButtonListener {
    public static final String ACTIVITY_LAUNCH_ARG = "ACTIVITY_LAUNCH_ARG";


    /**
     * Static, so all instances share it for the life of the process; onCreate calls
     * performLoginBySccrm only while it is false.
     */
    public static Boolean PERFORMED_LAUNCH_LOGIN = false;
    // ================================
    // Properties
    // ================================
    protected Fragment mCurrentFragment;
    private GestureDetector mDetector;
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a local
     * anonymous Target could be garbage collected before the download ends and onBitmapLoaded
     * would never run.
     */
    private Target nonWeakReferenceTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Only a successful load writes the file; failures and placeholders do nothing, so any
            // logo saved earlier stays on disk.
            saveToFileSystem(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };


    // ================================
    // Overridden Methods
    // ================================

    // Lifecycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so the saved logo is rewritten each time the activity is
        // created.
        saveCopyOfChurchImage();
        if(!PERFORMED_LAUNCH_LOGIN){
            performLoginBySccrm();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Posted on the main looper 4000 ms later, once per resume, so each return to the screen
        // schedules its own check.
        new Handler(getMainLooper()).postDelayed(()-> sendNotification(),4000);
    }

    private void sendNotification() {
        QrCodeService qrCodeService = new QrCodeService();
        // The notification goes out only while QrCodeService reports a stored code within its time
        // limit.
        if(qrCodeService.hasStoredCodeWithinTimeLimit()){
            MessagingService messagingService = new MessagingService();
            String path = getFilesDir().toString()+"qr_code";
            File myFolder = new File(path);
            // If the folder does not exist or is not a directory, isDirectory is false and no
            // notification is sent.
            if (myFolder.isDirectory()) {
                File[] files = myFolder.listFiles();
                if (files.length > 0) { // not empty
                    // Only the first entry returned by listFiles is decoded. That order is not
                    // specified, so with several files any one of them may be used.
                    messagingService.sendCheckinNotification(this,"Check-In process","Please complete your check-in", BitmapFactory.decodeFile(files[0].getPath()));
                }
            }
        }
    }

    private void saveCopyOfChurchImage() {
        // Returns early with no image saved when there is no config or the app name is null.
        // getApp() itself is assumed non-null.
        if(configObject == null || configObject.getApp().getName() == null) return;
        // A non-empty logo URL is downloaded asynchronously and saved in the Target callback.
        // Otherwise a badge is drawn and saved at once, on this thread.
        if(configObject.getApp().getChurchLogoURL() != null && configObject.getApp().getChurchLogoURL().length() > 0){
            Log.d(TAG, "saveCopyOfChurchImage: V1" + configObject.getApp().getChurchLogoURL());
            Picasso.with(this).load(configObject.getApp().getChurchLogoURL()).transform(new CircleTransform()).into(nonWeakReferenceTarget);
        }else {
            // Builds a 300 by 300 round badge with black text at size 88 on white, using the
            // acronym KitUtils.getAcronym returns for the organization name with a limit of 4.
            TextDrawable drawableCircle = TextDrawable.builder()
                    .beginConfig()
                    .width(300).height(300)
                    .textColor(Color.BLACK)
                    .fontSize(88)
                    .useFont(ResourcesCompat.getFont(getApplicationContext(), R.font.montserrat_medium))
                    .endConfig()
                    .buildRound(KitUtils.getAcronym(configObject.getApp().getOrganizationName(), 4), Color.WHITE);
            Logging.log("Save Navigation Bitmap");


            // getBitmap returns the bitmap the BitmapDrawable was built with, so this is the
            // result of drawableToBitmap.
            Bitmap bitmap = ((BitmapDrawable) new BitmapDrawable(getApplicationContext().getResources(), KitUtils.drawableToBitmap(drawableCircle))).getBitmap();
            saveToFileSystem(bitmap);
        }
    }

    /**
     * Overwrites ChurchLogo.jpg in the image directory each time. PNG is lossless, so the quality
     * value 100 has no effect.
     */
    private void saveToFileSystem(Bitmap bitmap) {
        try {
            File imageDirectory = KitUtils.imageDirectory(getApplicationContext());
            // The result of mkdirs is not checked. If the directory still cannot be made,
            // FileOutputStream throws and the catch below handles it.
            if (!imageDirectory.exists()) {
                imageDirectory.mkdirs();
            }

            File imageFile = new File(imageDirectory, "ChurchLogo.jpg");
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Logging.logException(e);
            Log.d(TAG, "saveToFileSystem: " + e.getMessage());
        }
    }

    public void setCurrentFragment(Fragment mCurrentFragment) {
        this.mCurrentFragment = mCurrentFragment;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }


    protected void updateCurrentMenuToPosition(int position) {
        setCurrentMenuObject(position);
    }

    protected void showFragmentForCurrentModule() {
        showFragmentForCurrentModule(null, false);
    }

    protected void showMoreFragment() {
        showFragmentForCurrentModule(null, true);
    }

    /**
     * The launchArgs parameter is not read in this method.
     */
    public void showFragmentForCurrentModule(Intent launchArgs, boolean showMoreFragment) {
        Fragment localFragment = null;
        FragmentManager fm = getSupportFragmentManager();
        if (getCurrentMenuObject() != null) {
            // A fragment already registered under the subtype's string value is reused instead of
            // being created again.
            localFragment = fm.findFragmentByTag(String.valueOf(getCurrentMenuObject().getSubType()));
        }

        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentFragment != null) {
            // The outgoing fragment is hidden first, so it is out of view whichever branch
            // supplies the new one.
            ft.hide(mCurrentFragment);
        }

        if (showMoreFragment) {
            // A new MoreFragment is created on every call. Its title is set here, and the title
            // step below skips this case.
            mCurrentFragment = new MoreFragment();
            ft.add(R.id.frameContainer, mCurrentFragment, "More");
            toolbar.setTitle("More");
        } else if (localFragment == null && getCurrentMenuObject() != null) {
            // For a subtype not listed here, mCurrentFragment keeps its previous value, and that
            // same fragment is then passed to replace.
            switch (getCurrentMenuObject().getMenuSubTypeValue()) {
                case Sermons:
                    mCurrentFragment = new SermonsListFragment();
                    break;
                case Events:
                    mCurrentFragment = new EventsFragment();
                    break;
                case Giving:
                    mCurrentFragment = new GivingFragment();
                    break;
                case Contact:
                    mCurrentFragment = new ContactFragment();
                    break;
                case Discover:
                    mCurrentFragment = new DiscoverFragment();
                    break;
                case Calendar:
                    mCurrentFragment = new CalendarListFragment();
                    break;
                case People:
                    // When the People feature is off, the menu entry falls back to
                    // DiscoverFragment.
                    if (Features.Companion.getFeatureStatePeople(this)) {
                        mCurrentFragment = new PeopleTabFragment();
                    } else {
                        mCurrentFragment = new DiscoverFragment();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // This branch also runs when there is no current menu object. Then localFragment is
            // null, mCurrentFragment becomes null, no replace happens, and the transaction only
            // hides the old fragment.
            mCurrentFragment = localFragment;
        }

        if (mCurrentFragment != null) {
            ft.replace(R.id.frameContainer, mCurrentFragment);
        }

        // Commits even after onSaveInstanceState, at the cost of losing this change if the
        // activity state is later restored.
        ft.commitAllowingStateLoss();

        if (getCurrentMenuObject() != null && !showMoreFragment) {
            toolbar.setTitle(getCurrentMenuObject().getTitle());
        }

        // The one-shot flag is cleared before the message list starts, so later fragment switches
        // do not open it again.
        if (NavigationUtil.getNavigateToMessages(this)) {
            NavigationUtil.setNavigateToMessages(this, false);
            Intent messageIntent = new Intent(this, MessageListActivity.class);
            messageIntent.putExtra(Constants.argAppConfig, configObject);
            messageIntent.putExtra(Constants.argCurrentModuleConfig, currentModule);
            messageIntent.putExtra(Constants.argCurrentMenuConfig, getCurrentMenuObject());

            // A pending message id is passed along with the out-of-app notification marker and
            // then cleared, so it is delivered only once.
            if(NavigationUtil.getMessageId(this) != null) {
                messageIntent.putExtra("MESSAGE_ID_ARG", NavigationUtil.getMessageId(this));
                messageIntent.putExtra(MessageDetailActivity.Companion.getMESSAGE_FROM_OUT_OF_APP_NOTIFICATION(), true);
                NavigationUtil.setMessageId(this, null);
            }

            startActivity(messageIntent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 19 to 21 with RESULT_OK or 22 reach the current fragment. Other codes
        // and results stop here, and nothing is forwarded if no fragment is shown.
        switch (requestCode) {
            // Results of these requests are passed on to the current fragment
            case 19:
            case 20:
            case 21:
                if (resultCode == RESULT_OK || resultCode == 22) {
                    if (this.mCurrentFragment != null) {
                        this.mCurrentFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    private void exitDialog()
    {
        // Opens ExitActivity as a separate screen and does not finish this activity.
        Intent intent = new Intent(GenesisNavigationActivity.this, ExitActivity.class);
        startActivity(intent);
    }

    // ================================
    // Event Handlers
    // ================================

    @Override
    public void onSignInButtonPressed()
    {
        // Hands the tap to the base class's sign-in view with arguments false and true.
        showSignInView(false, true);
    }


    @Override
    public boolean isLightTheme() {
        return isLightTheme;
    }

    @Override
    public int getThemeStyle() {
        // Read from configObject on each call rather than cached, as with the other String
        // getters.
        return configObject.getAppearance().getThemeStyle().getmValue();
    }

    @Override
    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    @Override
    public String getPrimaryTextColorString() {
        return configObject.getAppearance().getTextColor().getPrimaryText();
    }

    @Override
    public int getPrimaryTextColor_MD_SecondaryText() {
        return primaryTextColor_MD_SecondaryText;
    }

    @Override
    public String getPrimaryTextColor_MD_SecondaryTextString() {
        // Returns the int as a decimal string. For example, opaque black 0xFF000000 becomes
        // "-16777216".
        return ""+primaryTextColor_MD_SecondaryText;
    }



    @Override
    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    @Override
    public String getSecondaryTextColorString() {
        return configObject.getAppearance().getTextColor().getSecondaryText();
    }



    @Override
    public int getColorAccent() {
        return colorAccent;
    }

    @Override
    public String getColorAccentString() {
        return configObject.getAppearance().getColorScheme().getAccent();
    }



    @Override
    public int getColorAction() {
        return colorAction;
    }

    @Override
    public String getColorActionString() {
        return configObject.getAppearance().getColorScheme().getAction();
    }



    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }




    @Override
    public int getBackgroundColorForImage() {
        return backgroundColorForImage;
    }




    @Override
    public int getBackgroundColorForAmountButton() {
        return backgroundColorForAmountButton;
    }




    @Override
    public int getBackgroundColorForSecondaryButton() {
        return backgroundColorForSecondaryButton;
    }



    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getMainButtonTextColor() {
        // Always the platform white colour, whatever the config says.
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @Override
    public int getTintColor() {
        return tintColor;
    }

    @Override
    public int getIconColor() {
        return menuIconColor;
    }

    void demoAppSetup() {
    }

    /**
     * These gesture callbacks return false or do nothing, so no gesture is consumed here.
     */
    @Override
    public boolean onDown(MotionEvent e) { return false; }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }
    @Override
    public void onLongPress(MotionEvent e) {}
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
    @Override
    public void onShowPress(MotionEvent e) {}
    @Override
    public boolean onSingleTapUp(MotionEvent e) { return false; }
}
