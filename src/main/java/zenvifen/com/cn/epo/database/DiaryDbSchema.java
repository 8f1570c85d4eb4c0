/*
 * Names the diary table and its columns as constants. DiaryBaseHelper builds the table from the
 * Cols values, while DBSql writes the same names as literals, so both must change together.
 */
package zenvifen.com.cn.epo.database;

public class DiaryDbSchema {
    public static final class DiaryTable{
        public static final String NAME = "diary";

        public static final class Cols{
            public static final String ID = "_id";
            public static final String NAME = "name";
            public static final String TITLE = "title";
            public static final String DATE = "date";
            public static final String PRODUCT = "product";
            public static final String WAY = "way";
            public static final String SOLVED = "solved";
        }

    }
}
