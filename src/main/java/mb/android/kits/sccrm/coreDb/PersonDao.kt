/*
 * Writes the people part of a sync response into the PEOPLE table and serves queries on it. Each
 * response person is either turned into a Person row or, when flagged deleted, queued by uid for
 * removal. An initial sync only inserts, while a later sync inserts new rows, rewrites existing
 * ones and then removes the queued uids.
 */
package mb.android.kits.sccrm.coreDb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import mb.android.kits.sccrm.directory.entities.Person
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse

@Dao
abstract class PersonDao : BaseDao<Person>() {


    /**
     * A null deleted flag, or a null in any field read with !!, throws before any row is written.
     */
    fun upsertIgnoreAndHandlePeopleDeletions(
        people: List<PeopleGroupsMuxResponse.Data.People.DataPeople>,
        isInitialSync: Boolean
    ) {
        val entries = ArrayList<Person>()
        val uidsToDelete = ArrayList<Int>()
        people.forEach { person ->
            if (!person.deleted!!) {
                entries.add(
                    Person(person.fname!!,
                    person.preferredName!!,
                    person.lname!!,
                    person.uid,
                    person.updated,
                    person.hasPicture,
                    person.fid,
                    person.relationship!!,
                    person.address,
                    person.city,
                    person.state,
                    person.zipcode,
                    person.phoneCell!!,
                    person.phoneHome!!,
                    person.checkinNote!!)
                )
            }
            else uidsToDelete.add(person.uid)
        }
        // On an initial sync the conflict strategy is IGNORE, so rows already present stay
        // unchanged and queued deletions are not applied.
        if(isInitialSync){
           this.insertAllPeople(entries)
        }else {
            var foundNames = this.insertOrIgnore(entries)

            val entriesToUpdate = ArrayList<Person>()
            // A result of -1 at index i marks entries[i] as already stored, so that person is
            // written again through update.
            foundNames.forEachIndexed { index, _ ->
                if (foundNames[index] == -1L) {
                    entriesToUpdate.add(entries[index])
                }
            }

            if (entriesToUpdate.isNotEmpty()) {
                this.update(entriesToUpdate)
            }
            if (uidsToDelete.isNotEmpty()) {
                this.deletePeople(uidsToDelete)
            }
        }
    }

    @Query("DELETE FROM PEOPLE WHERE userId IN(:idList)")
    abstract fun deletePeople(idList: List<Int>)

    @Query("DELETE FROM PEOPLE")
    abstract fun clearTable()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAllPeople(people: List<Person>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateAllPeople(people: List<Person>)

    @Query("select userId from PEOPLE")
    abstract fun loadAllPersonUids(): List<Long>

    @Query("DELETE FROM PEOPLE WHERE userId = :userId")
    abstract fun deletePeopleById(userId: Int)

    /**
     * Gives null when no row has this id.
     */
    @Query("Select * from PEOPLE where userId = :userId")
    abstract fun getPersonById(userId: Int): Person?

    @Query("Select * from PEOPLE order by firstName, lastName asc")
    abstract fun getAllPeople(): LiveData<List<Person>>
}
