/*
 * Implements the person, group and group-person-join repositories on top of the DAOs of the shared
 * CoreDatabase, mostly by direct delegation. Its main logic builds the groups shown to the current
 * user: active, user-visible groups they lead, merged with active, membership-visible groups from
 * their membership cached in shared preferences, sorted by name. Group upserts also remove
 * person-group links for the group ids the DAO returns, except for the directory group.
 */
package mb.android.kits.sccrm.coreDb

import android.content.Context
import androidx.lifecycle.LiveData
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.checkin.entities.GroupWithLeaders
import mb.android.kits.sccrm.coreDb.dto.GroupIdsAndUnsyncedStatus
import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.directory.entities.GroupPersonJoin
import mb.android.kits.sccrm.directory.entities.Person
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse
import mb.android.kits.sccrm.directory.net.response.PersonResponseGroup
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

class DataBaseDatasource(context:Context?) : PersonRepository, GroupPersonJoinRepository, GroupRepository {
    /**
     * Context must be non-null or construction throws NullPointerException; all four DAOs come
     * from the same cached database instance.
     */
    private val personDao = CoreDatabase.getDatabase(context!!).personDao()
    private val groupDao = CoreDatabase.getDatabase(context!!).groupDao()
    private val joinDao = CoreDatabase.getDatabase(context!!).groupPersonJoionDao()
    private val leaderDao = CoreDatabase.getDatabase(context!!).leaderDao()


    override fun numberOfGroupsWithVisibleMembership(): Int {
        return groupDao.numberOfGroupsWithVisibleMembership()
    }

    override fun loadAllPeople(): LiveData<List<Person>> {
        return personDao.getAllPeople()
    }

    override fun loadPersonById(uid: Int): Person? {
        return personDao.getPersonById(uid)
    }

    override fun upsert(people: List<PeopleGroupsMuxResponse.Data.People.DataPeople>, isInitialSync: Boolean) {
        return personDao.upsertIgnoreAndHandlePeopleDeletions(people,isInitialSync)
    }

    override fun loadAllPersonUids(): List<Long> {
        return personDao.loadAllPersonUids()
    }

    override fun getGroupById(gid: Int): LiveData<Group> {
        return groupDao.loadGroupById(gid)
    }

    override fun getGroupByIdNotLive(gid: Int): Group {
        // Throws NullPointerException when no group has this id, so callers need an existing gid.
        return groupDao.loadGroupByIdNotLive(gid)!!
    }

    override fun insertGroup(group: Group) {
        groupDao.insertOrIgnore(group)
    }

    override fun getPeopleInGroupLiveData(gid: Long): LiveData<List<Person>> {
        return joinDao.getPeopleInGroupLiveData(gid)
    }

    override fun getPeopleInGroup(gid: Long): List<Person> {
        return joinDao.getPeopleInGroup(gid)
    }

    override fun getPeopleUIDsInGroup(gid: Long): LiveData<List<Long>> {
        return joinDao.getPeopleUIDsInGroup(gid)
    }

    override fun getAllPeopleInGroup(gid: Long): LiveData<List<GroupPersonJoin>> {
        return joinDao.getAllPeopleInGroup(gid)
    }

    override fun loadAllGroupsLiveData(): LiveData<List<Group>> {
        return groupDao.loadAllGroupsLiveData()
    }

    fun loadAllGroupsNonDirectoryGroups(directoryId: Int): List<Group> {
        return groupDao.loadAllGroupsNonDirectoryGroups(directoryId)
    }

    suspend fun loadAllGroupsAndLeadersNonDirectoryGroups(settings:Settings): List<GroupWithLeaders> {
        val groupsFromDataBase = groupDao.loadAllGroupsAndLeadersNonDirectoryGroups(
            settings.directoryID
        )
            .filter {
                // A group with null leaders is dropped; e.g. leaders with uids 4 and 9 keep the
                // group only when currentUserUID is 4 or 9.
                it.group.active && it.group.visibilityUsers && (it.leaders?.any { lead ->
                    lead.uid == settings.currentUserUID
                } ?: false)
            }

        // Reads the current user's cached person record from shared preferences, passing a fresh
        // GetPersonResult as the default.
        val currentUserPrefs: GetPersonResult? = SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.sharedPreferences, GetPersonResult())

        // When nothing is cached, the groups of a default GetPersonResult are used instead.
        val testersListGroupMembership: List<PersonResponseGroup> =   currentUserPrefs?.groups ?: GetPersonResult().groups
        val listOfIds: List<Int?> = groupsFromDataBase.map { group: GroupWithLeaders ->
            group.group.groupId
        }

        // Groups the user belongs to that are not already among the led groups
        val groupsMeTesterList: List<PersonResponseGroup> = testersListGroupMembership
            .filter { group ->
                (group.mgActive ?: true) &&
                        group.gid != settings.directoryID &&
                        group.gid !in listOfIds
            }


        val testersListIds: List<Int?> = groupsMeTesterList.map { group ->
            group.gid
        }
        // Null gids are dropped before the lookup, and these groups need visibleMembership rather
        // than the visibilityUsers flag used for led groups.
        val allGroupsImTestingInDbGroupsWithLeaders: List<GroupWithLeaders> = groupDao.groupsInSet(testersListIds.filterNotNull())
            .filter { it.group.active && it.group.visibleMembership }


        // union keeps led groups first and drops any member-group entry equal to one already
        // present before sorting by name.
        val allMyGroups = groupsFromDataBase.union(allGroupsImTestingInDbGroupsWithLeaders).toList()
        return allMyGroups.sortedBy { it.group.name }

    }

    suspend fun loadGroupWithLeadersById(gid: Int): GroupWithLeaders? {
        return groupDao.loadGroupWithLeadersById(gid)
    }

    override fun loadAllGroupGids(): List<Long> {
        return groupDao.loadAllGroupGids()
    }

    override fun loadGroupById(gid: Int): LiveData<Group> {
        return groupDao.loadGroupById(gid)
    }

    override fun upsert(groups: PeopleGroupsMuxResponse.Data.Groups, isInitialSync: Boolean, directoryId: Long) {
        // The ids returned by the DAO upsert have the directory group removed; e.g. [5, 1] with
        // directoryId 1 leaves [5], so only group 5 loses its person links.
        val listOfInActiveGroup = groupDao.upsert(groups,isInitialSync)
            .filter { groupId ->
                groupId != directoryId
            }


        // Skips the delete when no group id remains.
        if(listOfInActiveGroup.isNotEmpty()) {
            /*  Delete the person-group relations of the returned groups */
            joinDao.deleteByGroups(listOfInActiveGroup)
        }
    }

    fun loadGroupIdsAndUnsyncedStatus(): List<GroupIdsAndUnsyncedStatus> {
        return groupDao.loadGroupIdsAndUnsyncedStatus()
    }


}
