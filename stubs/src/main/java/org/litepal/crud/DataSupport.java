/*
 * Stand-in for LitePal 1.x (org.litepal.crud.DataSupport), which no registry here serves.
 * It does the real work on android.database.sqlite, with only the members the project calls:
 * a table per model class (lower-case simple name, an "id" column and one column per field),
 * a List<OtherModel> field is one-to-many (foreign key "<owner>_id" in the other model's table),
 * a List<String> (or other basic type) field lives in the side table "<owner>_<field>".
 * As in LitePal, save() writes the row and points the saved models of its lists at it,
 * delete()/deleteAll() also delete the rows that point at it, and find is lazy unless eager.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each public call takes the class lock, gets the database through LitePal.getDatabase() and
 * builds the model of a class from its fields the first time that class is seen. Unlike LitePal,
 * which takes its tables from the mapping and version in litepal.xml, this stub creates a class's
 * tables the first time that class is used on a given database handle and then adds any missing
 * columns. It never drops or renames a table or column.
 */
public class DataSupport {

    private static final String TAG = "LitePal";

    /** 本对象在表中的 id，0 表示还未保存 */
    long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** 插入或更新本条记录，并把列表中已保存的关联对象指向本条记录 */
    public boolean save() {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = database();
            db.beginTransaction();
            try {
                saveRow(db);
                db.setTransactionSuccessful();
                return true;
            } catch (RuntimeException e) {
                Log.e(TAG, "save failed", e);
                return false;
            } finally {
                db.endTransaction();
            }
        }
    }

    /** 删除本条记录以及以外键指向它的关联记录 */
    public int delete() {
        synchronized (DataSupport.class) {
            if (!isSaved()) {
                return 0;
            }
            SQLiteDatabase db = database();
            Model m = model(getClass(), db);
            int rows = deleteWhere(db, m, "id = ?", new String[]{String.valueOf(baseObjId)});
            baseObjId = 0;
            return rows;
        }
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null) {
            return;
        }
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            for (T t : collection) {
                ((DataSupport) t).saveRow(db);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return findAll(modelClass, false);
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass, boolean isEager) {
        return query(modelClass, new String[0], null, isEager);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = database();
        Model m = model(modelClass, db);
        return deleteWhere(db, m, whereClause(conditions), whereArgs(conditions));
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = database();
        Model m = model(modelClass, db);
        return db.update(m.table, values, whereClause(conditions), whereArgs(conditions));
    }

    // ---------------------------------------------------------------- 查询（ClusterQuery 也用）

    static synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, String limit, boolean isEager) {
        SQLiteDatabase db = database();
        Model m = model(modelClass, db);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(m.table, null, whereClause(conditions), whereArgs(conditions), null, null, "id", limit);
        try {
            while (cursor.moveToNext()) {
                result.add(fromCursor(modelClass, m, cursor));
            }
        } finally {
            cursor.close();
        }
        for (T t : result) {
            DataSupport obj = (DataSupport) t;
            for (Field f : m.generics) {
                loadGeneric(db, m, obj, f);
            }
            if (isEager) {
                for (Field f : m.associations) {
                    List<?> list = query(elementType(f), new String[]{m.fk + " = ?", String.valueOf(obj.baseObjId)}, null, false);
                    set(f, obj, toFieldCollection(f, list));
                }
            }
        }
        return result;
    }

    static synchronized int count(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = database();
        Model m = model(modelClass, db);
        String where = whereClause(conditions);
        Cursor cursor = db.rawQuery("select count(1) from " + m.table + (where == null ? "" : " where " + where), whereArgs(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    // ---------------------------------------------------------------- 写入

    private void saveRow(SQLiteDatabase db) {
        Model m = model(getClass(), db);
        ContentValues values = new ContentValues();
        for (Field f : m.columns) {
            putValue(values, f.getName().toLowerCase(), get(f, this));
        }
        boolean update = isSaved();
        if (update) {
            db.update(m.table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
        } else {
            baseObjId = db.insertOrThrow(m.table, "id", values);
        }
        // 一对多：把已保存的关联对象的外键指向本条记录；列表为空时清除原有外键
        for (Field f : m.associations) {
            Collection<?> list = (Collection<?>) get(f, this);
            Model em = model(elementType(f), db);
            ContentValues fk = new ContentValues();
            if (list == null || list.isEmpty()) {
                if (update) {
                    fk.putNull(m.fk);
                    db.update(em.table, fk, m.fk + " = ?", new String[]{String.valueOf(baseObjId)});
                }
                continue;
            }
            fk.put(m.fk, baseObjId);
            for (Object o : list) {
                if (o != null && ((DataSupport) o).isSaved()) {
                    db.update(em.table, fk, "id = ?", new String[]{String.valueOf(((DataSupport) o).baseObjId)});
                }
            }
        }
        // List<String> 等存到副表
        for (Field f : m.generics) {
            Collection<?> list = (Collection<?>) get(f, this);
            if (list == null) {
                continue;
            }
            String side = m.table + "_" + f.getName().toLowerCase();
            db.delete(side, m.fk + " = ?", new String[]{String.valueOf(baseObjId)});
            for (Object o : list) {
                ContentValues values1 = new ContentValues();
                putValue(values1, f.getName().toLowerCase(), o);
                values1.put(m.fk, baseObjId);
                db.insertOrThrow(side, null, values1);
            }
        }
    }

    private static int deleteWhere(SQLiteDatabase db, Model m, String where, String[] args) {
        String ids = "(select id from " + m.table + (where == null ? "" : " where " + where) + ")";
        int rows = 0;
        for (Field f : m.associations) {
            rows += db.delete(model(elementType(f), db).table, m.fk + " in " + ids, args);
        }
        for (Field f : m.generics) {
            db.delete(m.table + "_" + f.getName().toLowerCase(), m.fk + " in " + ids, args);
        }
        return rows + db.delete(m.table, where, args);
    }

    // ---------------------------------------------------------------- 读出

    private static <T> T fromCursor(Class<T> modelClass, Model m, Cursor cursor) {
        T t = newInstance(modelClass);
        ((DataSupport) t).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
        for (Field f : m.columns) {
            int index = cursor.getColumnIndex(f.getName().toLowerCase());
            if (index < 0 || cursor.isNull(index)) {
                if (!f.getType().isPrimitive()) {
                    set(f, t, null);
                }
                continue;
            }
            set(f, t, readValue(cursor, index, f.getType()));
        }
        return t;
    }

    private static void loadGeneric(SQLiteDatabase db, Model m, DataSupport obj, Field f) {
        String column = f.getName().toLowerCase();
        Class<?> type = elementType(f);
        List<Object> values = new ArrayList<>();
        Cursor cursor = db.query(m.table + "_" + column, new String[]{column}, m.fk + " = ?",
                new String[]{String.valueOf(obj.baseObjId)}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                values.add(cursor.isNull(0) ? null : readValue(cursor, 0, type));
            }
        } finally {
            cursor.close();
        }
        set(f, obj, toFieldCollection(f, values));
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        return cursor.getString(index);
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    // ---------------------------------------------------------------- 模型与表

    /** 一个模型类：表名、普通列、一对多列表、基本类型列表 */
    private static final class Model {
        String table;
        String fk;
        final List<Field> columns = new ArrayList<>();
        final List<Field> associations = new ArrayList<>();
        final List<Field> generics = new ArrayList<>();
    }

    private static final Map<Class<?>, Model> sModels = new HashMap<>();
    private static final Set<Class<?>> sTablesChecked = new HashSet<>();
    private static SQLiteDatabase sCheckedDb;

    private static SQLiteDatabase database() {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != sCheckedDb) {
            sCheckedDb = db;
            sTablesChecked.clear();
        }
        return db;
    }

    private static Model model(Class<?> modelClass, SQLiteDatabase db) {
        Model m = sModels.get(modelClass);
        if (m == null) {
            m = new Model();
            m.table = modelClass.getSimpleName().toLowerCase();
            m.fk = m.table + "_id";
            for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // LitePal fills a model's "id" field with the row id, but this stub skips that
                    // field, so it keeps its default after save() and find. Only baseObjId holds
                    // the row id here. The stub also reads no annotations such as @Column(ignore =
                    // true), so every non-static field of a basic type becomes a column.
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.getName().equalsIgnoreCase("id")) {
                        continue;
                    }
                    if (isBasic(f.getType())) {
                        m.columns.add(f);
                    } else if (Collection.class.isAssignableFrom(f.getType()) && elementType(f) != null) {
                        if (DataSupport.class.isAssignableFrom(elementType(f))) {
                            m.associations.add(f);
                        } else if (isBasic(elementType(f))) {
                            m.generics.add(f);
                        } else {
                            continue;
                        }
                    } else {
                        // LitePal maps a field of another model type as a one-to-one or
                        // many-to-one relation, but this stub skips such fields, so those
                        // relations are neither stored nor loaded.
                        continue;
                    }
                    f.setAccessible(true);
                }
            }
            sModels.put(modelClass, m);
        }
        if (sTablesChecked.add(modelClass)) {
            createTable(db, m);
        }
        return m;
    }

    private static void createTable(SQLiteDatabase db, Model m) {
        StringBuilder sql = new StringBuilder("create table if not exists " + m.table + " (id integer primary key autoincrement");
        for (Field f : m.columns) {
            sql.append(", ").append(f.getName().toLowerCase()).append(' ').append(columnType(f.getType()));
        }
        db.execSQL(sql.append(")").toString());
        for (Field f : m.columns) {
            addColumnIfMissing(db, m.table, f.getName().toLowerCase(), columnType(f.getType()));
        }
        for (Field f : m.associations) {
            addColumnIfMissing(db, model(elementType(f), db).table, m.fk, "integer");
        }
        for (Field f : m.generics) {
            String column = f.getName().toLowerCase();
            db.execSQL("create table if not exists " + m.table + "_" + column + " (id integer primary key autoincrement, "
                    + column + " " + columnType(elementType(f)) + ", " + m.fk + " integer)");
        }
    }

    private static void addColumnIfMissing(SQLiteDatabase db, String table, String column, String type) {
        Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                    return;
                }
            }
        } finally {
            cursor.close();
        }
        db.execSQL("alter table " + table + " add column " + column + " " + type);
    }

    /**
     * LitePal can also store java.util.Date and byte[] fields, but those types are missing from
     * this list, so model() skips such fields and they are never saved or read.
     */
    private static final List<Class<?>> BASIC = Arrays.<Class<?>>asList(
            int.class, Integer.class, long.class, Long.class, short.class, Short.class, byte.class, Byte.class,
            float.class, Float.class, double.class, Double.class, boolean.class, Boolean.class,
            char.class, Character.class, String.class);

    private static boolean isBasic(Class<?> type) {
        return BASIC.contains(type);
    }

    private static String columnType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        } else if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        return "integer";
    }

    private static Class<?> elementType(Field f) {
        Type type = f.getGenericType();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Collection<?> toFieldCollection(Field f, List<?> list) {
        if (f.getType().isAssignableFrom(ArrayList.class)) {
            return new ArrayList(list);
        }
        return new HashSet(list);
    }

    // ---------------------------------------------------------------- 反射

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> modelClass) {
        // 与 LitePal 一样：用参数最少的构造方法，参数给默认值
        Constructor<?> best = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (!c.isSynthetic() && (best == null || c.getParameterTypes().length < best.getParameterTypes().length)) {
                best = c;
            }
        }
        try {
            Class<?>[] types = best.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = defaultValue(types[i]);
            }
            best.setAccessible(true);
            return (T) best.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == long.class) {
            return 0L;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == int.class) {
            return 0;
        }
        return null;
    }

    private static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object obj, Object value) {
        try {
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
