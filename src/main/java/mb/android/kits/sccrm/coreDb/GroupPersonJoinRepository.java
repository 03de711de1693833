/*
 * Contract for looking up groups and their members: a group comes by int id as LiveData or as a
 * plain object, and members come by long gid as Person rows, their uids or the raw link rows.
 */
package mb.android.kits.sccrm.coreDb;

import androidx.lifecycle.LiveData;

import java.util.List;

import mb.android.kits.sccrm.checkin.entities.Group;
import mb.android.kits.sccrm.directory.entities.GroupPersonJoin;
import mb.android.kits.sccrm.directory.entities.Person;

public interface GroupPersonJoinRepository {
    LiveData<Group> getGroupById(int gid);

    Group getGroupByIdNotLive(int gid);

    void insertGroup(Group group);

    LiveData<List<Person>> getPeopleInGroupLiveData(long gid);

    List<Person> getPeopleInGroup(long gid);

    LiveData<List<Long>> getPeopleUIDsInGroup(long gid);

    LiveData<List<GroupPersonJoin>> getAllPeopleInGroup(long gid);
}
