package com.norrevex.genesisapp.discover;

import android.os.Bundle;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.shared.GenesisBaseActivity;

/**
 * Hosts the Discover module's fragment on its own screen (opened from a notification while the
 * app is in the foreground).
 */
public class DiscoverActivity extends GenesisBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);

        // replace, not add: after re-creation it removes the restored fragment, so the container
        // holds one DiscoverFragment, not two.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContainer, new DiscoverFragment())
                .commit();
    }
}
