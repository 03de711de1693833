package mb.android.kits.sccrm.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import mb.android.kits.sccrm.checkin.entities.Group;
import mb.android.kits.sccrm.session.entities.Settings;

/**
 * Determines how much of a member's record the logged in user is allowed to see.
 * Lower permission values grant more visibility.
 */
public class Visibility {

    private static final String TAG = Visibility.class.getName();
    /**
     * Widens each group id to long so it can be compared with the Long ids held in Settings and
     * user group lists.
     */
    private static final ListUtils.Function<Group,Long> ID_PROJECTION_MEMBER_GROUP = new ListUtils.Function<Group, Long>() {
        @Override
        public Long apply(Group group) {
            return (long) group.getGroupId();
        }
    };
    /**
     * Lower numbers grant more: 1 admin/staff, 3 leader, 7 member, 15 directory.
     */
    private VisibilityPerm visibilityPerm = VisibilityPerm.DIRECTORY;
    private List<Group> churchMemberGroups;      // The groups that this record belongs to

    public Visibility(List<Group> churchMemberGroups,
                      List<Long> userGroups,
                      Settings settings) {
        this.churchMemberGroups = churchMemberGroups;
        // A null group list becomes empty so the loops below need no null checks.
        if(this.churchMemberGroups == null){
            this.churchMemberGroups = new ArrayList<>();
        }
        // Computed once here; the permission never changes for this instance.
        this.visibilityPerm = getPerm(settings,userGroups);
    }

    public boolean hasSharedGroupOrGreaterPerm() {
        // True for ADMIN_OR_STAFF, GROUP_LEADER or GROUP_MEMBER, that is values 1, 3 or 7.
        return (visibilityPerm.getNumVal() <= VisibilityPerm.GROUP_MEMBER.getNumVal() );
    }

    public boolean showField(int fieldVisiblePermission) {
        // The field is shown when the viewer's value is at or below its threshold; for example,
        // GROUP_MEMBER (7) sees fields set to 7 or 15 but not 3.
        return (visibilityPerm.getNumVal() <= fieldVisiblePermission) ;
    }

    /**
     * Returns the visibility permission based on the user's data and the currently logged in user making the request
     *
     * @param settings   the currently logged in user making the request
     * @param userGroups the user's membership data associated with this request
     * @return the resulting visibility permission
     */
    private VisibilityPerm getPerm(Settings settings, List<Long> userGroups) {

        // ADMIN: Admin and Staff can see all group members, directory members, and non-members

        if (settings.isAdmin()) {
            Log.d(TAG, "PERM: " + VisibilityPerm.ADMIN_OR_STAFF + " ADMIN");
            return VisibilityPerm.ADMIN_OR_STAFF;
        }

        final ListUtils listUtils = new ListUtils();
        final long directoryId = settings.getDirectoryID();
        List<Long> memberGroups = listUtils.convertAll(churchMemberGroups,ID_PROJECTION_MEMBER_GROUP);
        List<Long> memberGroupsNoDir = removeDirectoryId(memberGroups, directoryId);
        List<Long> adminViewableIds = settings.getGroupLeaderOnlyGids();

        // looping through ids to check if the logged in user has rights to view or edit the user's groups
        for (Long id : uniqueIds(memberGroupsNoDir,adminViewableIds)) {
            if (settings.canViewGroup(id) || settings.canEditGroups(id)) {
                return VisibilityPerm.ADMIN_OR_STAFF;
            }
        }

        // GROUP LEADER: If the current user is the leader of the group that the other user is a member of
        if (isGroupOnlyLeader(adminViewableIds)) {
            return VisibilityPerm.GROUP_LEADER;
        }

        // GROUP MEMBER: If the users are in the same non-directory group
        if (isInSameGroup(userGroups, directoryId)) {
            return VisibilityPerm.GROUP_MEMBER;
        }

        // DIRECTORY: As long as the directory is enabled, all directory members can see each other
        if (settings.getDirectoryEnabled() && isBothInDirectory(userGroups, memberGroups, directoryId)) {
            return VisibilityPerm.DIRECTORY;
        }

        return VisibilityPerm.DIRECTORY;
    }

    private List<Long> uniqueIds(List<Long> memberGroups, List<Long> adminViewableIds) {
        // Works on a copy, so the member's list is untouched; remove(Object) drops only the first
        // match, so duplicate ids survive.
        List<Long> uniqueIds = new ArrayList<>(memberGroups);
        for(Long adminViewableId : adminViewableIds){
            uniqueIds.remove(adminViewableId);
        }
        return uniqueIds;
    }

    //checks whether the user is a leader of only the group that the other user belongs to
    private boolean isGroupOnlyLeader(List<Long> memberGroups) {
        if(churchMemberGroups != null){
            for(Group userGroup : churchMemberGroups) {
                if(memberGroups != null){
                    for(Long memberGroup : memberGroups){
                        if (((userGroup.getGroupId() == memberGroup)  )  && (userGroup.getVisibilityUsers()==true)) {
                            return true;

                        }
                    }

                }

            }
        }

        return false;
    }

    /**
     * Only groups flagged for user visibility count, and the directory group never counts as a
     * shared group.
     */
    private boolean isInSameGroup(List<Long> userGroups, long directoryId) {
        if(churchMemberGroups != null){
            for (Group church_group : churchMemberGroups) {
                for (Long user_groups : userGroups) {
                    if ((church_group.getGroupId() == user_groups ) && (church_group.getGroupId() != directoryId) && (church_group.getVisibilityUsers() == true)){
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private boolean isBothInDirectory(List<Long> userGroups, List<Long> memberGroups, long directoryId) {
        boolean userInDirectory = false;
        // Long values are unboxed to long here, so values are compared, not references.
        for (Long groupId : userGroups) {
            if (groupId == directoryId) {
                userInDirectory = true;
                break;
            }
        }
        boolean memberInDirectory = false;
        for (Long groupId : memberGroups) {
            if (groupId == directoryId) {
                memberInDirectory = true;
                break;
            }
        }
        return userInDirectory && memberInDirectory;
    }

    private List<Long> removeDirectoryId(List<Long> userGroups, long directoryId) {
        List<Long> userGroupsNoDir = new ArrayList<>();
        for (Long gId : userGroups) {
            if (gId != directoryId) {
                userGroupsNoDir.add(gId);
            }
        }
        return userGroupsNoDir;
    }

    public static enum VisibilityPerm {
        /**
         * Each value is twice the next lower one plus one: 1, 3, 7, 15.
         */
        ADMIN_OR_STAFF(1), GROUP_LEADER(3), GROUP_MEMBER(7), DIRECTORY(15);
        private int numVal;

        VisibilityPerm(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }
    }

}
