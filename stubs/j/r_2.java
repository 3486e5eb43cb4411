// Stand-in for one of the IOExceptions media3's TrackOutput may throw, under the short name the app's build gave it (see README: stubs/).
package j;

import java.io.IOException;

public final class r_2 extends IOException {
}
