/*
 * Stand-ins for Google Play services' remote call pieces: dw, a call run against a client (ta0,
 * whose q() is the service proxy) that answers a completion (o40, whose a() reports success);
 * q90/oa0, a service proxy holding its binder (a) and interface descriptor (b); s40, a
 * parcelable request; ba0.a, the parcel helper's flag.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public interface dw {
    void accept(Object client, Object completion);
}

interface o40 {
    void a();
}

final class ta0 {
    private final oa0 service;

    ta0(oa0 service) {
        this.service = service;
    }

    oa0 q() {
        return service;
    }
}

class q90 {
    final IBinder a;
    final String b;

    q90(IBinder binder, String descriptor) {
        a = binder;
        b = descriptor;
    }
}

final class oa0 extends q90 {
    oa0(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}

final class s40 implements Parcelable {
    final String value;

    s40(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}

final class ba0 {
    static final int a = 0;
}
