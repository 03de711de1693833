/*
 * Shows the app menu as a full-screen dialog with a two-column grid of tiles, coloured by the
 * host's appearance provider. newInstance packs the menu list, church name and logo URL into
 * arguments, and onCreateView reads them back to build the adapter and style the header. Between
 * onStart and onStop the fragment is registered on the default EventBus. Stream and check-in
 * status events redraw the grid, and notification events open a popover. Tapping a tile passes its
 * adapter position to the listener found on attach and then dismisses the dialog. Back asks for
 * confirmation before calling finishAffinity on the activity.
 */
package com.norrevex.genesisapp.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.demo.activities.ExitActivity;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.interfaces.IAppearanceProvider;
import com.norrevex.genesisapp.models.AppConfigObjectV2;
import com.norrevex.genesisapp.models.Events;
import com.norrevex.genesisapp.sccrm.checkin.status.CheckinState;
import com.norrevex.genesisapp.streaming.StreamingState;
import com.norrevex.genesisapp.utils.ImageLoaderUtil;
import com.norrevex.genesisapp.widgets.NotificationPopover;

import java.util.ArrayList;

import mb.android.kits.sccrm.checkin.CheckedinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuItemsGridFragment extends DialogFragment {

    private final static String TAG = MenuItemsGridFragment.class.getSimpleName();

    /**
     * These keys are shared by the arguments bundle from newInstance and the saved-state bundle
     * that onCreateView reads back.
     */
    private static final String ARG_MODULES = "module_objects";
    private static final String ARG_CHURCH_NAME = "church-name";
    private static final String ARG_LOGO_URL = "logo-url";
    /**
     * Assigned in onAttachToContext and read by the dialog, view and window setup, so those steps
     * depend on attach having run first.
     */
    private IAppearanceProvider mAppearanceProvider;
    private String mChurchName;
    private String mLogoUrl;
    /**
     * Read once when the view is created, so later changes do not move the badge until the view is
     * rebuilt.
     */
    private boolean unreadMessages;
    private ArrayList<AppConfigObjectV2.Menu> mMenuObjects;
    private MenuItemAdapter menuItemAdapter;

    private OnMenuItemsClickListener mListener;

    /**
     * Set by the adapter constructor when any entry is Discover. When it stays false, the live
     * label is shown on the Sermons tile instead.
     */
    private boolean hasDiscover = false;

    /**
     * Events arrive on the main thread only while registered, between onStart and onStop. The
     * popover is anchored to this fragment's root view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationReceived(Events.NotificationReceived event){
        NotificationPopover notificationPopover = new NotificationPopover(getActivity(), getView(), event.getPopupView(), event.getMessageId(), event.getNotificationId(), event.getCheckIn());
        notificationPopover.show();
    }



    // newInstance constructor for creating fragment with arguments
    // This is the recommended way of creating a fragment because it ensures that
    // the agrs will be available to the fragment for later.
    public static MenuItemsGridFragment newInstance(ArrayList<AppConfigObjectV2.Menu> menuObjects,
                                                    String churchName,
                                                    String logoUrl) {
        MenuItemsGridFragment menuItemsGridFragment = new MenuItemsGridFragment();
        Bundle args = new Bundle();
        // onCreateView reads the same keys. The grid is built only when this bundle or saved state
        // exists.
        args.putParcelableArrayList(ARG_MODULES, menuObjects);
        args.putString(ARG_CHURCH_NAME, churchName);
        args.putString(ARG_LOGO_URL, logoUrl);
        menuItemsGridFragment.setArguments(args);
        return menuItemsGridFragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // A Dialog subclass is returned so that onBackPressed can be overridden. Back never closes
        // the menu directly; it opens a confirmation prompt instead.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // The positive button carries the Cancel label and has an empty callback, so it
                // only closes the prompt. The negative button carries the OK label and exits the
                // app. Tapping outside the prompt also just closes it.
                new MaterialDialog.Builder(getActivity())
                        .backgroundColor(mAppearanceProvider.getBackgroundColor())
                        .titleColor(mAppearanceProvider.getPrimaryTextColor())
                        .contentColor(mAppearanceProvider.getPrimaryTextColor_MD_SecondaryText())
                        .positiveColor(mAppearanceProvider.getColorAction())
                        .title(R.string.exit_app)
                        .content("Are you sure you want to exit the app?")
                        .positiveText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            }
                        })
                        .negativeColor(mAppearanceProvider.getColorAction())
                        .negativeText(R.string.ok_button)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // finishAffinity finishes the host activity together with the
                                // activities below it in the task that share its affinity.
                                getActivity().finishAffinity();
                            }
                        })
                        .canceledOnTouchOutside(true)
                        .show();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateDialog, where getTheme returns the theme set here, so the style must
        // be set at this point.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.GenesisDialogMenuTheme);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so bus events stop while the dialog is not
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamStatusUpdateEvent(Events.StreamStatusUpdate event) {
        // The adapter is null until onCreateView builds it. Rebinding re-evaluates the live labels
        // against StreamingState.
        if (menuItemAdapter != null) {
            menuItemAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckinStatusUpdateEvent(Events.CheckinStatusUpdate event) {
        // Rebinding re-reads check-in state, so the checkmark and badge on the check-in tile
        // follow this event.
        if (menuItemAdapter != null) {
            menuItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu_item_grid_dialog, container, false);

        LinearLayout wrapper = view.findViewById(R.id.tiledMenuWrapper);
        // menuLongClick returns false, so the long press is not consumed.
        wrapper.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return menuLongClick();
            }
        });

        Bundle info = getArguments();
        // Arguments take precedence over saved state, which is used only when no arguments were
        // set. With neither, the view is returned with no grid and an unstyled header.
        if (info == null) {
            info = savedInstanceState;
        }

        if (info == null ) {
            return view;
        }

        mMenuObjects = info.getParcelableArrayList(ARG_MODULES);
        mChurchName = info.getString(ARG_CHURCH_NAME);
        mLogoUrl = info.getString(ARG_LOGO_URL);

        unreadMessages = KitUtils.hasUnreadMessages(getActivity());

        // setup the recycler view and then the adapter
        RecyclerView rv = view.findViewById(R.id.menuRecyclerView);
        // The second argument is the span count, so tiles fill two columns per row.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // The adapter may remove Check-in entries from this very list and set hasDiscover.
        // mMenuObjects and the grid therefore share one filtered list.
        menuItemAdapter = new MenuItemAdapter(mMenuObjects, unreadMessages, getActivity());
        rv.setAdapter(menuItemAdapter);

        TextView menuTitleTextView = view.findViewById(R.id.menuTitleTextView);
        // Safe to read here because onAttach always precedes onCreateView.
        menuTitleTextView.setTextColor(mAppearanceProvider.getPrimaryTextColor());

        TextView churchNameLabel = view.findViewById(R.id.menuSubtitleTextView);
        churchNameLabel.setText(mChurchName);
        churchNameLabel.setTextColor(mAppearanceProvider.getSecondaryTextColor());

        ConstraintLayout grid = view.findViewById(R.id.fullWindowLayout);
        grid.setBackgroundColor(mAppearanceProvider.getBackgroundColor());

        ImageView churchImage = view.findViewById(R.id.churchImage);
        // The church name is passed to the image loader together with the URL and target view.
        ImageLoaderUtil.INSTANCE.loadImageIntoView(mLogoUrl, churchImage, mChurchName);

        return view;
    }

    private boolean hasLogoUrl() {
        // True only when the logo URL is non-null and contains a non-whitespace character.
        return !KitUtils.isNullOrEmptyOrWhitespace(mLogoUrl);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Logging.logSaveStateEvent(TAG);
        // Stores the list and church name under the argument keys, so the fallback in onCreateView
        // finds them there.
        outState.putParcelableArrayList(ARG_MODULES, mMenuObjects);
        outState.putString(ARG_CHURCH_NAME, mChurchName);

        super.onSaveInstanceState(outState);
    }

    /**
     * The androidx onAttach(Context) also calls this overload, so onAttachToContext can run twice
     * per attach. It only assigns fields, so the second run yields the same state.
     */
    @Override
    public void onAttach(Activity activity) {
       super.onAttach(activity);
       onAttachToContext(activity);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * The listener comes from the parent fragment when this is a child fragment, otherwise from
     * the host. The cast throws ClassCastException if the chosen object does not implement the
     * interface. The appearance provider always comes from the context, and a missing
     * implementation throws.
     */
    protected void onAttachToContext(Context context) {
        // handle for child fragment
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            mListener = (OnMenuItemsClickListener) parentFragment;
        } else {
            mListener = (OnMenuItemsClickListener) context;
        }

        if (context instanceof IAppearanceProvider) {
            mAppearanceProvider = (IAppearanceProvider) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement IAppearanceProvider");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that clicks arriving after detach are ignored by the null check in
        // ViewHolder.
        mListener = null;
        super.onDetach();
    }

    private boolean menuLongClick() {
        return false;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // EventBus throws if a subscriber registers twice, so the check makes repeated onStart
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        Dialog dialog = getDialog();

        //safety checks
        if (dialog != null && dialog.getWindow() != null)
        {
            // Stretches the dialog window to full screen, tints the status bar with the provider's
            // image background colour and applies the dialog animation style.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setStatusBarColor(mAppearanceProvider.getBackgroundColorForImage());
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
    }


    /**
     * Must be implemented by the parent fragment or the context hosting this
     * fragment to receive clicks on menu items.
     */
    public interface OnMenuItemsClickListener {
        /**
         * Receives the tapped tile's adapter position, which indexes the filtered list rather than
         * the list passed to newInstance.
         */
        void onMenuItemClicked(int moduleType);
    }


    /**
     * Binds the menu list to grid tiles and keeps per-tile live, unread and check-in indicators in
     * step with global state.
     */
    private class MenuItemAdapter extends RecyclerView.Adapter<ViewHolder>{

        private final ArrayList<AppConfigObjectV2.Menu> mMenuObjects;
        private final IAppearanceProvider mAppearanceProvider;
        private final boolean unreadMessages;

        /**
         * Captured once when the adapter is created, and used both for filtering and for binding.
         */
        boolean checkinEnabled = CheckinState.getInstance().isCheckinEnabled();

        MenuItemAdapter(ArrayList<AppConfigObjectV2.Menu> menuObjects, boolean newMessages, Context context){
            unreadMessages = newMessages;
            mMenuObjects = menuObjects;
            // Example with check-in disabled and the list [Home, Checkin, Give]: at i=1 Checkin is
            // removed, leaving [Home, Give]. The decrement brings i back to 0, and the loop
            // increment then checks Give at index 1.
            for (int i = 0; i < mMenuObjects.size(); i++){
                AppConfigObjectV2.Menu menu = mMenuObjects.get(i);
                if (menu.getMenuSubTypeValue().equals(KitUtils.MenuSubType.Discover)){
                    hasDiscover = true;
                }
                if(menu.getMenuSubTypeValue().equals(KitUtils.MenuSubType.Checkin) && !checkinEnabled){
                    mMenuObjects.remove(menu);
                    // stay on the same index so the next item isn't skipped
                    i--;
                }
            }

            // The context is the fragment's activity, which must implement IAppearanceProvider or
            // construction throws.
            if(context instanceof IAppearanceProvider){
                mAppearanceProvider = (IAppearanceProvider) context;
            } else { throw new RuntimeException(context.toString()
                    + " must implement IAppearanceProvider"); }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_menu_item_grid_dialog_item, parent, false);

            return new ViewHolder(view, mAppearanceProvider);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            if (position < mMenuObjects.size()) {
                holder.itemTitle.setText(mMenuObjects.get(position).getTitle());
                holder.itemTitle.setTextColor(ContextCompat.getColor(holder.itemTitle.getContext(), R.color.black));
                int icon = mMenuObjects.get(position).getMenuSubTypeValue().getDrawableId();
                holder.itemIcon.setImageResource(icon);
            }
            // The live label goes on the Discover tile while streaming is live. Without any
            // Discover entry, it falls back to the Sermons tile. INVISIBLE keeps the label's space
            // in the layout.
            if (mMenuObjects.get(position).getMenuSubTypeValue().equals(KitUtils.MenuSubType.Discover) && StreamingState.getInstance().isLive()){
                holder.liveText.setVisibility(View.VISIBLE);
            } else if (!hasDiscover && mMenuObjects.get(position).getMenuSubTypeValue().equals(KitUtils.MenuSubType.Sermons) && StreamingState.getInstance().isLive()){
                holder.liveText.setVisibility(View.VISIBLE);
            } else {
                holder.liveText.setVisibility(View.INVISIBLE);
            }
            // The unread badge depends only on position: it shows on the last tile, whatever that
            // tile is.
            if (position == mMenuObjects.size()-1 && unreadMessages){
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setVisibility(View.GONE);
            }
            // With check-in enabled, the tile third from the end carries check-in status; for
            // eight tiles that is position 5. This block overrides the badge set just above for
            // that tile.
            if (checkinEnabled && position == mMenuObjects.size()-3) {
                // A successful check-in shows the checkmark. Otherwise a live check-in shows the
                // badge, offset by -2dp left and 2dp bottom in pixels. Otherwise both are hidden.
                if (CheckedinManager.INSTANCE.hasSuccessfulCheckedInPeople()){
                    holder.checkmark.setVisibility(View.VISIBLE);


                    holder.badge.setVisibility(View.GONE);
                } else if(CheckinState.getInstance().isLive()){
                    holder.checkmark.setVisibility(View.GONE);
                    holder.badge.setVisibility(View.VISIBLE);
                    ((ViewGroup.MarginLayoutParams) holder.badge.getLayoutParams())
                            .setMargins(KitUtils.convertDpToPixel(-2, getContext()), 0, 0, KitUtils.convertDpToPixel(2, getContext()));
                } else {
                    holder.checkmark.setVisibility(View.GONE);
                    holder.badge.setVisibility(View.GONE);
                }
            }
        }


        @Override
        public int getItemCount() {
            return mMenuObjects.size();
        }
    }

    /**
     * Looks up the tile's views once, tints the icon, and routes clicks to the fragment's
     * listener.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        final View mContainer;
        final TextView itemTitle;
        final ImageView itemIcon;
        final ImageView badge, checkmark;
        final TextView liveText;

        ViewHolder(View itemView, IAppearanceProvider appearanceProvider){
            super(itemView);

            mContainer = itemView;
            itemTitle = itemView.findViewById(R.id.itemTextView);
            itemIcon = itemView.findViewById(R.id.itemImageView);
            badge = itemView.findViewById(R.id.badge);
            checkmark = itemView.findViewById(R.id.checkmark);
            liveText = itemView.findViewById(R.id.live_text_view);

            // SRC_ATOP tints only the drawn pixels of the icon with the action colour, keeping its
            // shape.
            itemIcon.setColorFilter(appearanceProvider.getColorAction(), PorterDuff.Mode.SRC_ATOP);

            // Clicks do nothing once the listener is cleared on detach. getAdapterPosition returns
            // NO_POSITION (-1) while the item is being removed or rebound.
            mContainer.setOnClickListener(view -> {
                if (null != mListener) {
                    // Notify the listener that a menu item was clicked
                    mListener.onMenuItemClicked(getAdapterPosition());
                    // Close the dialog fragment
                    dismiss();
                }
            });
        }
    }

    /**
     * Starts ExitActivity from this fragment's context.
     */
    private void exitDialog() {
        Intent exitActivity = new Intent(getContext(), ExitActivity.class);
        startActivity(exitActivity);
    }
}
