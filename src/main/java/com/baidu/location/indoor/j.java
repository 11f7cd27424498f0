package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.util.Date;

class j implements n.a {
    final g a_3;

    j(g owner) {
        this.a_3 = owner;
    }

    @Override
    public synchronized void a(double d, double d2, double d3, long l) {
        if (this.a_3.o_2) {
            this.a_3.J = 0.4d;
            this.a_3.ae.a(d, d2, d3, l);
            double[] result = com.baidu.location.indoor.mapversion.b.a.a(this.a_3.w, d, d2, d3);
            if (result != null && result[0] != -1.0d && result[0] == 0.0d) {
                this.a_3.I = result[2];
                this.a_3.H = result[1];
                if (this.a_3.M.size() > 50) {
                    this.a_3.M.clear();
                }
                this.a_3.M.add(this.a_3.new h(this.a_3.k.d(), d, d3, d2));
                this.a_3.u = this.a_3.u + 1;
                try {
                    BDLocation bDLocation = new BDLocation();
                    bDLocation.setLocType(161);
                    bDLocation.setLatitude(result[2]);
                    bDLocation.setLongitude(result[1]);
                    bDLocation.setDirection((float) d3);
                    Date date = new Date();
                    bDLocation.setTime(this.a_3.b_3.format(date));
                    bDLocation.setFloor(this.a_3.w);
                    bDLocation.setBuildingID(this.a_3.x);
                    bDLocation.setBuildingName(this.a_3.z);
                    bDLocation.setParkAvailable(this.a_3.C);
                    bDLocation.setIndoorLocMode(true);
                    if (this.a_3.T) {
                        bDLocation.setRadius(8.0f);
                    } else {
                        bDLocation.setRadius(15.0f);
                    }
                    bDLocation.setFusionLocInfo("res", result);
                    bDLocation.setRadius((float) result[5]);
                    bDLocation.setDirection((float) result[6]);
                    bDLocation.setSpeed((float) result[8]);
                    bDLocation.setNetworkLocationType("dr");
                    BDLocation bDLocation2 = new BDLocation(bDLocation);
                    bDLocation2.setNetworkLocationType("dr2");
                    if (this.a_3.U == null || !this.a_3.U.c()) {
                        g.access$5500(this.a_3, bDLocation2, 21);
                    } else {
                        this.a_3.U.a(bDLocation2);
                    }
                    if (!g.e.access$4500(this.a_3.ae, bDLocation, result[5], "dr")) {
                        this.a_3.d();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
