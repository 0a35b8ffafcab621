/*
 * One setting: preference key, type code and default; value is a Boolean for TYPE_BOOLEAN, a
 * String otherwise.
 */
package com.bratatix.innergarden;

final class Option {
    
    public Option(String p_key, int p_type, Object p_value) {
        key = p_key;
        type = p_type;
        value = p_value;
    }
    
    public String key;
    public Object value;
    public int type;
    
    public static final int TYPE_BOOLEAN = 0;
    public static final int TYPE_STRING = 1;
}
