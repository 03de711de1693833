package com.facebook.stetho;

/**
 * Stand-in for the stetho library's R class: the checked-in binding of
 * fragment_people_group_details looks its scrollView up by this id, which is the app's own id of
 * the same name.
 */
public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int scrollView = com.norrevex.genesisapp.R.id.scrollView;
    }
}
