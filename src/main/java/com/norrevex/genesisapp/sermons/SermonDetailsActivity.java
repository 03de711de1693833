/*
 * Activity showing one sermon's details: title, long date, an HTML description with tappable
 * links, and an optional banner image, with play actions set up by the PlayMediaActivity base. The
 * sermon arrives as a parcelable under argTappedItem and is saved back under the same key, so it
 * survives recreation.
 */
package com.norrevex.genesisapp.sermons;

import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevex.fmskit.utils.CompatUtils;
import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.analytics.AnalyticsEvent;
import com.norrevex.genesisapp.analytics.MbaTypes;
import com.norrevex.genesisapp.analytics.MetaDataTypes;
import com.norrevex.genesisapp.helpers.Constants;
import com.norrevex.genesisapp.helpers.KitUtils;
import com.norrevex.genesisapp.helpers.Logging;
import com.norrevex.genesisapp.models.MediaItem;
import com.norrevex.genesisapp.shared.PlayMediaActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class SermonDetailsActivity extends PlayMediaActivity {
    public String SCREEN_NAME = "Sermon Details";
    protected MediaItem mMediaItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sermon_details);

        // Saved state is read first and the launch intent second, so an item in the intent
        // overrides the saved one; with neither, mMediaItem stays null and setupViewForMediaItem
        // throws on getTitle.
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable(Constants.argTappedItem) != null) {
                mMediaItem = savedInstanceState.getParcelable(Constants.argTappedItem);
            }
        }

        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().getParcelable(Constants.argTappedItem) != null) {
                mMediaItem = getIntent().getParcelableExtra(Constants.argTappedItem);
            }
        }

        setupViewForMediaItem();
        setupPlayActionsForItem(mMediaItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page view on every resume, not only on creation, so returning to the screen
        // counts again.
        logAnalyticsForScreen();
    }

    private void logAnalyticsForScreen(){
        // Any exception from building the metadata or logging, such as a null mMediaItem, is
        // caught and logged so resume carries on.
        try {
            HashMap metaData = new HashMap() {{
                put(MetaDataTypes.RESOURCE_NAME, mMediaItem.getTitle());
                put(MetaDataTypes.RESOURCE_DATE, mMediaItem.getDateString());
            }};
            AnalyticsEvent.INSTANCE.logWithMetaData(MbaTypes.EventType.PAGE_VIEW, MbaTypes.EventNames.SERMON_DETAIL, metaData);
            trackScreenView(SCREEN_NAME);
        } catch (Exception e){
            Logging.logException(e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logging.logSaveStateEvent(SCREEN_NAME);

        // Stores the item under the key onCreate reads, and the player's position before stopping
        // it.
        outState.putParcelable(Constants.argTappedItem, mMediaItem);
        if(mMediaPlayer != null) {
            outState.putInt(argPlaybackPosition, mMediaPlayer.getCurrentPosition());
            mMediaPlayer.stop();
        }
        super.onSaveInstanceState(outState);
    }

    private void setupViewForMediaItem() {
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setText(mMediaItem.getTitle());
        titleTextView.setTextColor(primaryTextColor);

        TextView sinceDateTextView = (TextView) findViewById(R.id.sinceDateTextView);
        sinceDateTextView.setText(mMediaItem.getDateLongString());
        sinceDateTextView.setTextColor(secondaryTextColor);

        ImageView shareItemImageButton = (ImageView) findViewById(R.id.shareItemImageButton);
        shareItemImageButton.setColorFilter(primaryTextColor);

        TextView descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        descriptionTextView.setLinkTextColor(colorAccent);

        // Above API 23, i.e. on API 24 and later, the two-argument fromHtml with a flag is used;
        // older versions take the one-argument form.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M ) {
            descriptionTextView.setText(CompatUtils.fromHtml(mMediaItem.getDescription(), 256));
        } else {
            descriptionTextView.setText(CompatUtils.fromHtml(mMediaItem.getDescription()));
        }
        descriptionTextView.setTextColor(primaryTextColor);
        // Being clickable with LinkMovementMethod makes links in the parsed HTML respond to taps.
        descriptionTextView.setClickable(true);
        descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView bannerImageView = (ImageView) findViewById(R.id.bannerImageView);
        bannerImageView.setBackgroundColor(backgroundColorForImage);

        // With a null, empty or whitespace image URL the banner shows only its background color.
        if(!KitUtils.isNullOrEmptyOrWhitespace(mMediaItem.getImageUrl())) {
            Picasso.with(this).load(mMediaItem.getImageUrl()).into(bannerImageView);
        }
    }
}
