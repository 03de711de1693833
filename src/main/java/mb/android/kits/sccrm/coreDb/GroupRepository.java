/*
 * Declares group storage: writing a fetched groups response with a default visibility and a
 * snapshot value, and reading groups as LiveData, gid lists, or a count of groups with visible
 * membership.
 */
package mb.android.kits.sccrm.coreDb;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutionException;

import mb.android.kits.sccrm.checkin.entities.Group;
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse;

public interface GroupRepository {
    void upsert(PeopleGroupsMuxResponse.Data.Groups response, boolean defaultVisibility, long snapUpdate);

    LiveData<Group> loadGroupById(int id);

    LiveData<List<Group>> loadAllGroupsLiveData();

    List<Long> loadAllGroupGids();

    Integer numberOfGroupsWithVisibleMembership() throws ExecutionException, InterruptedException;
}
