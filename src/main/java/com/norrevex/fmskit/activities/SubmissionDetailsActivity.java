package com.norrevex.fmskit.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ScrollView;

import com.norrevex.fmskit.R;
import com.norrevex.fmskit.details.FormSubmissionElementsBuilder;
import com.norrevex.fmskit.models.FieldObject;
import com.norrevex.fmskit.models.FormObject;
import com.norrevex.fmskit.models.SubmissionObject;
import com.norrevex.fmskit.utils.Constants;
import com.norrevex.fmskit.utils.ErrorHandler;

import org.json.JSONObject;

/**
 * A past submission, read-only: the form (the "argFormJsonObject" extra) with the answers of the
 * submission (the "SubmissionObject" extra) that the submissions list opened it with.
 */
public class SubmissionDetailsActivity extends FMSKitBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fms_activity_submission_details);

        SubmissionObject submission = getIntent().getParcelableExtra("SubmissionObject");
        setupToolbarWithTitle(submission != null ? submission.getFormTitle() : "", true);

        try {
            FormObject form = new FormObject(new JSONObject(getIntent().getStringExtra(Constants.argFormJsonObject)));
            ScrollView scrollView = findViewById(R.id.formContentView);
            FormSubmissionElementsBuilder builder = new FormSubmissionElementsBuilder(form, scrollView, getLayoutInflater(), this);
            for (FieldObject field : form.getFields()) {
                builder.addElementToLayout(field, submission.getSubmissionValues(), null);
            }
            builder.addTotalToLayout(submission.getSubmissionValues());
        } catch (Exception e) {
            ErrorHandler.onError(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
