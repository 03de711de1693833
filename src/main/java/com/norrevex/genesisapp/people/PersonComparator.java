/*
 * Stateless singleton that adapts the untyped Comparator interface to Person values; non-Person
 * arguments fail the cast.
 */
package com.norrevex.genesisapp.people;

import java.util.Comparator;

import mb.android.kits.sccrm.directory.entities.Person;

// Orders directory entries using DirectoryFragment's person comparison.
public final class PersonComparator implements Comparator {

    public static final PersonComparator INSTANCE = new PersonComparator();
    private PersonComparator() {}

    @Override
    public int compare(Object p1, Object p2) {
        return DirectoryFragment.comparePersons((Person)p1, (Person)p2);
    }
}
