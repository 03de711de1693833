/*
 * Shows a flat list that mixes church header rows and project rows, both taken from
 * ProjectsChurchesFlattened items. Every row inflates the same layout, and the ViewHolder switches
 * between the church group and the project card. A tap goes from ViewHolder.onClick to this
 * adapter's onItemClick, which forwards the project id to the OnClickProject listener only for
 * project rows. setProjects only swaps the list reference, so the caller has to refresh the
 * RecyclerView afterwards. setProjectClickListener has to be called before a project row can be
 * tapped, because onItemClick calls the listener directly.
 */
package com.norrevex.genesisapp.demo.data;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.norrevex.genesisapp.R;
import com.norrevex.genesisapp.helpers.ItemClickListener;
import com.norrevex.genesisapp.interfaces.OnClickProject;
import com.norrevex.genesisapp.models.preview.ProjectsChurchesFlattened;
import com.norrevex.genesisapp.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.ViewHolder> implements ItemClickListener {

    private static final String TAG = ProjectsAdapter.class.getCanonicalName();

    /**
     * The enum ordinals are the int view types, so Header is 0 and Project is 1. getItemViewType,
     * onBindViewHolder and onItemClick all compare against ordinal(), which keeps them consistent
     * if the order changes.
     */
    public enum ViewType {
        Header,
        Project;
    }

    /**
     * Starts as an empty list, so getItemCount returns 0 until setProjects is called. After that
     * it holds the caller's list by reference.
     */
    private List<ProjectsChurchesFlattened> churchProjects = new ArrayList<>();
    private OnClickProject listener;

    public ProjectsAdapter() {
    }

    @Override
    public ProjectsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Headers and projects share one layout; the holder toggles which group is visible
        int layoutId = R.layout.list_item_layout_demo_project;
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        ViewHolder myViewHolder = new ViewHolder(listItem, this);
        return myViewHolder;
    }


    public void setProjectClickListener(OnClickProject listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The row type comes only from the item's isHeader flag. For example, the flattened list
        // [header, project, project] gives the types 0, 1, 1.
        return churchProjects.get(position).isHeader() ?
                ProjectsAdapter.ViewType.Header.ordinal() : ProjectsAdapter.ViewType.Project.ordinal();
    }

    /**
     * The adapter keeps the list it is given and uses it directly, so later changes the caller
     * makes to that list show up here once the view is refreshed.
     */
    public void setProjects(List<ProjectsChurchesFlattened> flattenChurches) {
        this.churchProjects = flattenChurches;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ProjectsChurchesFlattened church = churchProjects.get(i);
        // Holders are recycled between the two row kinds, so each bind method sets the visibility
        // of both groups rather than relying on the holder's earlier state.
        if (getItemViewType(i) == ViewType.Header.ordinal()) {
            viewHolder.bindHeader(church);
        } else {
            viewHolder.bindProject(church);
        }
    }

    @Override
    public int getItemCount() {
        return churchProjects.size();
    }

    /**
     * The position comes from the holder's getAdapterPosition. Taps on header rows are ignored,
     * and only project rows reach the listener.
     */
    @Override
    public void onItemClick(View view, int position) {
        ProjectsChurchesFlattened project = churchProjects.get(position);
        if (getItemViewType(position) == ProjectsAdapter.ViewType.Project.ordinal()) {
            listener.onClicked(project.getProjectId());
        }
    }

    @Override
    public boolean onItemLongPress(View view, int position) {
        // Returning false leaves the long press unconsumed, so it can still be handled elsewhere.
        return false;
    }

    /**
     * Holds the views of one row. A single instance can show either a header or a project,
     * depending on which bind method ran last.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView churchName;
        TextView projectName;
        TextView projectDate;
        ImageView churchImage;
        ImageView statusCircle;
        FrameLayout projectBorder;
        Group groupChurch;
        CardView groupProject;
        /**
         * This is the adapter itself, passed in from onCreateViewHolder, so clicks go back to the
         * adapter together with their position.
         */
        ItemClickListener clickListener;


        private ViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            churchName = itemView.findViewById(R.id.churchName);
            churchImage = itemView.findViewById(R.id.churchImage);
            statusCircle = itemView.findViewById(R.id.statusCircle);
            projectName = itemView.findViewById(R.id.projectName);
            projectDate = itemView.findViewById(R.id.projectDate);
            projectBorder = itemView.findViewById(R.id.projectBorder);
            groupChurch = itemView.findViewById(R.id.groupChurch);
            groupProject = itemView.findViewById(R.id.groupProject);

            this.clickListener = clickListener;
            // The whole item view is the click target, not only the text or the image.
            itemView.setOnClickListener(this);
        }

        private void bindHeader(ProjectsChurchesFlattened church) {
            churchName.setText(church.getChurchName());
            groupChurch.setVisibility(View.VISIBLE);
            groupProject.setVisibility(View.GONE);
            // The dot is made INVISIBLE rather than GONE, so it still takes up its space in the
            // layout.
            statusCircle.setVisibility(View.INVISIBLE);
        }

        /**
         * A live project shows the status dot and gets 4 pixels of padding on projectBorder. A
         * project that is not live hides the dot and resets the padding to 0. Both branches are
         * needed because a recycled holder may still have the other state.
         */
        private void bindProject(ProjectsChurchesFlattened project) {
            projectDate.setText(project.getModifiedDate());
            projectName.setText(project.getProjectName());
            if (project.isLive()) {
                statusCircle.setVisibility(View.VISIBLE);
                projectBorder.setPadding(4,4,4,4);
                setStatusDot(project.isUnpublishedChanges());
            } else {
                statusCircle.setVisibility(View.INVISIBLE);
                projectBorder.setPadding(0,0,0,0);
            }
            // The logo URL, the target view and the church name are all passed to ImageLoaderUtil
            // for this row.
            ImageLoaderUtil.INSTANCE.loadImageIntoView(project.getLogoUrl(), churchImage, project.getChurchName());
            groupProject.setVisibility(View.VISIBLE);
            groupChurch.setVisibility(View.GONE);
        }

        /**
         * Uses the first colour when there are unpublished changes and the second colour
         * otherwise. The dot is only coloured for live projects.
         */
        private void setStatusDot(boolean unpublishedChanges) {
            // Assumes the background of statusCircle is a GradientDrawable; any other drawable
            // throws ClassCastException. mutate() gives this view its own state, so the colour set
            // here does not change the dots of other rows that use the same resource.
            GradientDrawable gradientDrawable = (GradientDrawable) statusCircle.getBackground().mutate();
            if (unpublishedChanges) {
                gradientDrawable.setColor(Color.parseColor("#f2ac2b"));
            } else {
                gradientDrawable.setColor(Color.parseColor("#2bf22e"));
            }
        }

        @Override
        public void onClick(View v) {
            // Passes this holder's current adapter position, not the position it was bound at, so
            // a list that changed since binding still maps the tap to the right item.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }

}
