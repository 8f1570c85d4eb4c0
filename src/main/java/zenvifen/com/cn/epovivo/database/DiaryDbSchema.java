/*
 * Table and column names of the diary table as string constants; DiaryTable.NAME is the table,
 * while Cols.NAME is its name column.
 */
package zenvifen.com.cn.epovivo.database;

public class DiaryDbSchema {

    public static final class DiaryTable {
        public static final String NAME = "diary";

        public static final class Cols {
            public static final String ID = "_id";
            public static final String NAME = "name";
            public static final String TITLE = "title";
            public static final String PRODUCT = "product";
            public static final String DATE = "date";
            public static final String SOLVED = "solved";
            public static final String WAY = "way";
        }
    }
}
