/*
 * Hosts the sermon list: builds a SermonsListFragment from the tapped channel and a show-featured
 * flag, places it in the frame container, and titles the toolbar from the current menu.
 */
package com.norrevex.genesisapp.sermons;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.models.MediaChannel;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;

public class SermonsListActivity extends GenesisBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sermons);

        boolean showFeatured = currentModule.getShowFeatured();

        MediaChannel tappedChannel = null;

        // The intent's flag is read only when a channel was passed; otherwise the module's setting
        // stands and the channel stays null.
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().getParcelable(Constants.argTappedItem) != null) {
                tappedChannel = getIntent().getParcelableExtra(Constants.argTappedItem);
                showFeatured = getIntent().getBooleanExtra(Constants.showFeaturedParam, currentModule.getShowFeatured());
            }
        }

        SermonsListFragment sermonsListFragment = SermonsListFragment.newInstance(showFeatured, tappedChannel);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.frameContainer, sermonsListFragment);

        transaction.commit();

        setupToolbarWithTitle(getCurrentMenuObject().getTitle(), false);
    }

}
