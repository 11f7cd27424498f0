/*
 * Handles a callback carrying three doubles and a long, and turns it into location results while
 * the owning g has indoorLocating set. The values go to owner.ae and to mapversion.b.a.a together
 * with owner.w. An accepted result updates owner's fields and M, then is published as two
 * BDLocation objects, one typed dr and a copy typed dr2. The method is synchronized, so callbacks
 * on this object run one at a time.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.util.Date;

class j implements n.a {
    final g owner;

    j(g owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void a(double d, double d2, double d3, long l) {
        if (this.owner.indoorLocating) {
            this.owner.J = 0.4d;
            this.owner.ae.a(d, d2, d3, l);
            double[] result = com.baidu.location.indoor.mapversion.b.a.a(this.owner.w, d, d2, d3);
            // Only a result whose first entry is exactly 0 is used; null or any other first value
            // drops the callback. The array must hold at least nine entries, since indexes up to 8
            // are read below.
            if (result != null && result[0] != -1.0d && result[0] == 0.0d) {
                this.owner.I = result[2];
                this.owner.H = result[1];
                // M is bounded by clearing it once it holds more than 50 entries, so it peaks at
                // 51. For example, at 51 entries the next accepted call empties it and adds one.
                if (this.owner.M.size() > 50) {
                    this.owner.M.clear();
                }
                this.owner.M.add(this.owner.new h(this.owner.k.d(), d, d3, d2));
                this.owner.u = this.owner.u + 1;
                try {
                    BDLocation bDLocation = new BDLocation();
                    bDLocation.setLocType(BDLocation.TypeNetWorkLocation);
                    bDLocation.setLatitude(result[2]);
                    bDLocation.setLongitude(result[1]);
                    bDLocation.setDirection((float) d3);
                    Date date = new Date();
                    bDLocation.setTime(this.owner.timeFormat.format(date));
                    bDLocation.setFloor(this.owner.w);
                    bDLocation.setBuildingID(this.owner.x);
                    bDLocation.setBuildingName(this.owner.z);
                    bDLocation.setParkAvailable(this.owner.C);
                    bDLocation.setIndoorLocMode(true);
                    if (this.owner.T) {
                        bDLocation.setRadius(8.0f);
                    } else {
                        bDLocation.setRadius(15.0f);
                    }
                    bDLocation.setFusionLocInfo("res", result);
                    bDLocation.setRadius((float) result[5]);
                    bDLocation.setDirection((float) result[6]);
                    bDLocation.setSpeed((float) result[8]);
                    bDLocation.setNetworkLocationType("dr");
                    // The copy carries the same fields with type dr2. It goes to U.a when U exists
                    // and U.c() is true, otherwise to owner's handler with code 21.
                    BDLocation bDLocation2 = new BDLocation(bDLocation);
                    bDLocation2.setNetworkLocationType("dr2");
                    if (this.owner.U == null || !this.owner.U.c()) {
                        g.access$5500(this.owner, bDLocation2, 21);
                    } else {
                        this.owner.U.a(bDLocation2);
                    }
                    // The dr location and result[5] are checked through g.e against ae; a false
                    // answer makes the owner run d().
                    if (!g.e.access$4500(this.owner.ae, bDLocation, result[5], "dr")) {
                        this.owner.d();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
