/*
 * Computes the great-circle distance between two latitude/longitude points given in degrees,
 * returning miles unless another unit letter is given.
 */
package mb.android.kits.sccrm.utils;

public class Geo {

    public double distance(double lat1, double lon1, double lat2, double lon2,
                                  char unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Each degree of arc spans 60 nautical miles, and 1.1515 turns those into statute miles.
        dist = dist * 60 * 1.1515;
        // 'K' gives kilometres and 'N' gives nautical miles; any other letter keeps statute miles.
        if (unit == 'K') {
            dist = dist * 1.609344;
        } else if (unit == 'N') {
            dist = dist * 0.8684;
        }
        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

}
