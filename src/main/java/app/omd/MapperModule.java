/*
 * Static provider that gets the AppDao from MalwareDbModule using the MalwareDbHelper, returned
 * through jw.b_2.d.
 */
package app.omd;

import malware.db.AppDao;
import malware.db.MalwareDbHelper;

public final class MapperModule implements fy.a_2 {

    public static AppDao provideMapper(
            final MalwareDbHelper dbHelper
    ) {
        return jw.b_2.d(MalwareDbModule.INSTANCE.provideMapper(dbHelper));
    }
}
