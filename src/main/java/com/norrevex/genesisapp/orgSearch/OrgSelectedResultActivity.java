package com.norrevex.genesisapp.orgSearch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.norrevex.genesisapp.GenesisAppApplication;
import com.norrevex.genesisapp.databinding.ActivityContainerOrgSelectedResultBinding;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.shared.GenesisBaseAnalyticsActivity;
import com.norrevex.genesisapp.shared.SplashActivity;
import com.norrevex.genesisapp.utils.ImageLoaderUtil;

import java.util.Locale;
import java.util.UUID;

/**
 * Shows the church tapped in a search result list (the extras OrgAdapter puts in its intent) and
 * loads that church through SplashActivity when the user selects it.
 */
public class OrgSelectedResultActivity extends GenesisBaseAnalyticsActivity {

    public String SCREEN_NAME = "Church Search Result";

    public OrgResultsViewModel orgResultsVM;

    private ActivityContainerOrgSelectedResultBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orgResultsVM = ViewModelProviders.of(this).get(OrgResultsViewModel.class);
        binding = ActivityContainerOrgSelectedResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // These keys must match the extras OrgAdapter puts in the intent. A missing id defaults to
        // 0, and missing coordinates to 0.
        orgResultsVM.setOrganizationId(intent.getStringExtra("CHURCH_ORGANIZATION_ID"));
        orgResultsVM.setChurchName(intent.getStringExtra("CHURCH_NAME"));
        orgResultsVM.setChurchId(intent.getIntExtra("CHURCH_ID", 0));
        orgResultsVM.setLat(intent.getDoubleExtra("CHURCH_LAT", 0));
        orgResultsVM.setLon(intent.getDoubleExtra("CHURCH_LON", 0));

        String address = intent.getStringExtra("CHURCH_ADDRESS");
        binding.churchName.setText(orgResultsVM.getChurchName());
        binding.churchAddress.setText(address);
        binding.churchDescription.setText(intent.getStringExtra("CHURCH_DESCRIPTION"));
        // The same names OrgAdapter gives its row views, so the shared-element transition lands here.
        binding.churchName.setTransitionName("churchname");
        binding.churchImage.setTransitionName("churchimage");
        ImageLoaderUtil.INSTANCE.loadImageIntoView(intent.getStringExtra("CHURCH_IMAGE"), binding.churchImage, orgResultsVM.getChurchName());

        // Without an address there is nothing to give directions to.
        int addressVisibility = KitUtils.isNullOrEmptyOrWhitespace(address) ? View.GONE : View.VISIBLE;
        binding.churchAddressLabel.setVisibility(addressVisibility);
        binding.churchAddress.setVisibility(addressVisibility);
        binding.churchDirectionsBtnLayout.setVisibility(addressVisibility);

        binding.backButton.setOnClickListener(v -> finish());
        // Uses the address read at creation.
        binding.churchDirectionsBtn.setOnClickListener(v -> openDirections(address));
        binding.selectChurchBtn.setOnClickListener(v -> loadChurch());
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView(SCREEN_NAME);
    }

    /**
     * Hands the church to the maps app; the point is the church's coordinates, labelled by address.
     */
    private void openDirections(String address) {
        // Locale.US keeps a dot as the decimal separator in the URI. Latitude 1.5 and longitude
        // -2.25 give "geo:1.500000,-2.250000?q=" plus the encoded address.
        Uri uri = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%s", orgResultsVM.getLat(), orgResultsVM.getLon(), Uri.encode(address)));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * As OrgSearchActivity does for a saved church: a fresh analytics id, then the splash screen
     * loads the chosen organization's config.
     */
    private void loadChurch() {
        GenesisAppApplication.getInstance().mbAnalyticsId = UUID.randomUUID().toString();

        Intent churchConfigIntent = new Intent(this, SplashActivity.class);
        // The chosen church goes to SplashActivity under the same extra key this screen received
        // its id with.
        churchConfigIntent.putExtra("CHURCH_ORGANIZATION_ID", orgResultsVM.getOrganizationId());
        startActivity(churchConfigIntent);
    }
}
