/*
 * Insertion-ordered map of column values whose getters cast the stored object; null stays null,
 * and a value of the wrong type throws ClassCastException.
 */
package np.edc.core.dal.dataobject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;

public class MyRecord<K, V> extends LinkedHashMap<K, V> {

    public MyRecord() {
    }

    public String getStr(K k){
        Object o = this.get(k);
        return o == null? null: (String) o;
    }

    public V set(K k, V v){
        return this.put(k,v);
    }

    /**
     * The cast is unchecked, so a wrong type fails only at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String column) {
        Object o = super.get(column);
        return o == null? null: (T) o;
    }

    public Date getDate(String column) {
        return (Date) this.get(column);
    }

    public BigDecimal getBigDecimal(String column) {
        return (BigDecimal) this.get(column);
    }
}
