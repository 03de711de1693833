/*
 * Shows one family member as a row with a circular picture, a full name, a relationship label and
 * a chevron that suits the app's light or dark theme. init inflates the layout into this view and
 * caches its children. setFamilyMember then fills them from a GetPersonResult.FamilyMember and the
 * app config. It first sets a placeholder image and, if the member has a picture, replaces it
 * later with a fetched bitmap. The member's uid is kept so callers can read it back with getUid.
 */
package com.norrevex.genesisapp.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import mb.android.kits.sccrm.directory.entities.GetPersonResult;
import mb.android.kits.sccrm.service.SimpleChurchApi;

public class FamilyMemberView extends LinearLayout {

    private LinearLayout parent;

    private CircleImageView personIcon;
    private TextView name;
    private TextView relationship;
    /**
     * Set only by setFamilyMember and stays 0 until then.
     */
    private int uid;
    private ImageView blackChevron;
    private ImageView whiteChevron;
    public FamilyMemberView(Context context) {
        super(context);
        init();
    }

    public FamilyMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FamilyMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // lookups below search this view's own hierarchy.
        ViewGroup view = (ViewGroup) inflate(getContext(), R.layout.family_member_view, this);
        parent = view.findViewById(R.id.parent);
        personIcon = view.findViewById(R.id.personIcon);
        name = view.findViewById(R.id.name);
        relationship = view.findViewById(R.id.relationship);
        blackChevron = view.findViewById(R.id.chevron_image_view);
        whiteChevron = view.findViewById(R.id.chevron_image_view_dark);
    }

    public void setTheme(boolean isLight){
        if(isLight){
            blackChevron.setVisibility(VISIBLE);
            whiteChevron.setVisibility(GONE);
        }else{
            blackChevron.setVisibility(GONE);
            whiteChevron.setVisibility(VISIBLE);
        }
    }
    /**
     * setFamilyMember calls setTheme, which shows one chevron again, so call this after
     * setFamilyMember to keep both hidden.
     */
    public void hideChevron(){
        blackChevron.setVisibility(GONE);
        whiteChevron.setVisibility(GONE);
    }
    public void setFamilyMember(GetPersonResult.FamilyMember familyMember, AppConfigObjectV2 appConfigObject){
        String fNameLName = familyMember.getFname() + " " + familyMember.getLname();
        name.setText(fNameLName);
        relationship.setText(familyMember.getRelationship());
        uid = familyMember.getUid();
        // Fills the icon at once through ImageLoaderUtil, passing a null source plus the full name
        // and uid, so something shows before or instead of a fetched picture.
        ImageLoaderUtil.INSTANCE.loadImageIntoView(null, (ImageView)personIcon, fNameLName, true, (Integer)familyMember.getUid());

        if(familyMember.getHasPicture()){
            SimpleChurchApi.INSTANCE.getProfileBitmap(uid, appConfigObject.getApp().getSccrmDomain(),System.currentTimeMillis(), (bitmap)->{
                // A null bitmap leaves the earlier image in place; the callback must return a
                // value, so it returns null.
                if(bitmap != null)
                    personIcon.setImageBitmap(bitmap);
                return null;
            });
        }

        boolean isLightTheme = appConfigObject.getAppearance().getThemeStyle() == KitUtils.ViewStyle.Light;
        setTheme(isLightTheme);
        // Color.parseColor throws IllegalArgumentException if the configured color string is not a
        // format it accepts, such as "#RRGGBB".
        name.setTextColor(Color.parseColor(appConfigObject.getAppearance().getTextColor().getPrimaryText()));
        relationship.setTextColor(Color.parseColor(appConfigObject.getAppearance().getTextColor().getSecondaryText()));

    }

    public int getUid() {
        return uid;
    }
}
