package mb.android.kits.sccrm.coreDb;

import androidx.lifecycle.LiveData;

import java.util.List;

import mb.android.kits.sccrm.directory.entities.Person;
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse;

/**
 * Store of people: upsert writes them from a server response, and the loaders read them back.
 */
public interface PersonRepository {
    LiveData<List<Person>> loadAllPeople();

    /**
     * Null when no person has this uid.
     */
    Person loadPersonById(int uid);

    /**
     * Writes the people from a server response; people flagged as deleted are removed, except on
     * the initial sync.
     */
    void upsert(List<PeopleGroupsMuxResponse.Data.People.DataPeople> people, boolean isInitialSync);

    /**
     * Uids come back as Long, while loadPersonById takes an int.
     */
    List<Long> loadAllPersonUids();
}
