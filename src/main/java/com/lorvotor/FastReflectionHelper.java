/*
 * Reads a value out of an object by following a path such as "Address.Lines[2]".
 * updatePropertyName splits the path at its first '.' or '[' after the first character, keeps the
 * head as this helper's own name and hands the rest to a chained inner helper. getPropertyValue
 * resolves the head on the item, then passes any non-null result on to the inner helper. Each
 * helper remembers the last item class it saw, so a repeated class reuses the same property
 * lookup.
 */
package com.lorvotor;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.reflection.PropertyInfo;
import com.lorvotor.util.StringHelper;

public class FastReflectionHelper
{
    // Mutable state shared with the anonymous parse helper in updatePropertyName
    private static class PropertyNameHolder
    {
        public String  propertyName;

        /**
         * Receives the integer parsed from a bracketed segment, for example 2 from "2]".
         */
        public int     index;
    }

    /**
     * Helper for the rest of the path after this segment, or null when this is the last segment.
     */
    private FastReflectionHelper innerHelper = null;

    private GetValueOperation    _getValueMode;

    /**
     * Set true by the default constructor and by setPropertyName when the name is null or empty;
     * while true both getPropertyValue overloads return null.
     */
    private boolean              _invalid;

    private String               propertyName = null;

    /**
     * Last item class resolved. It is shared by all three reader methods, and a change of class
     * triggers a fresh lookup.
     */
    private Class<?>             type         = null;

    private Func__2<Object, Object> getPropertyValue = null;

    private Dictionary__2<Class<?>, Func__2<Object, Object>> getPropertyValueDictionary = new Dictionary__2<Class<?>, Func__2<Object, Object>>( new TypeInfo(
            Class.class ), new TypeInfo( Func__2.class ) );

    private Func__3<Object, String, Object> getStringIndexValue = null;

    private Dictionary__2<Class<?>, Func__3<Object, String, Object>> getStringIndexValueDictionary = new Dictionary__2<Class<?>, Func__3<Object, String, Object>>(
            new TypeInfo( Class.class ), new TypeInfo( Func__3.class ) );

    private Func__3<Object, Integer, Object> getIntIndexValue = null;

    private Dictionary__2<Class<?>, Func__3<Object, Integer, Object>> getIntIndexValueDictionary = new Dictionary__2<Class<?>, Func__3<Object, Integer, Object>>(
            new TypeInfo( Class.class ), new TypeInfo( Func__3.class ) );

    /**
     * Property found for the current type and name; it is reused while the item class stays the
     * same.
     */
    private PropertyInfo         propertyInfo = null;

    public FastReflectionHelper()
    {
        setGetValueMethod( GetPropertyMode.TRADITIONALREFLECTION );
        setInvalid( true );
    }

    public FastReflectionHelper( boolean useTraditionalReflection, String propertyName )
    {
        setGetValueMethod( useTraditionalReflection ? GetPropertyMode.TRADITIONALREFLECTION : GetPropertyMode.TRADITIONALREFLECTION );
        // The two-argument constructor leaves _invalid at its default false, so it can read values
        // at once.
        updatePropertyName( propertyName );
    }

    private void updatePropertyName( String propertyName )
    {
        PropertyNameHolder holder = new PropertyNameHolder();
        holder.propertyName = propertyName;

        // A null name leaves every field untouched.
        if ( holder.propertyName != null )
        {
            // Only one leading separator is removed, so ".Lines[2]" becomes "Lines[2]" and "[2]"
            // becomes "2]".
            if ( holder.propertyName.startsWith( "." ) || holder.propertyName.startsWith( "[" ) )
                holder.propertyName = holder.propertyName.substring( 1 );

            // Picks whichever separator comes first. For "a[0].b", '[' at 1 precedes '.' at 4, so
            // 1 is chosen. With no '.', the position of '[' is taken, which is -1 if there is
            // none.
            int indexOfSpecialChar = holder.propertyName.indexOf( '.' ) < 0
                    || ( holder.propertyName.indexOf( '[' ) >= 0 && holder.propertyName.indexOf( '[' ) < holder.propertyName.indexOf( '.' ) )
                    ? holder.propertyName.indexOf( '[' ) : holder.propertyName.indexOf( '.' );
            // A result of -1 means the name is a single segment. For "Address.Lines[2]" the split
            // falls at 7, and the inner helper gets ".Lines[2]".
            if ( indexOfSpecialChar > 0 )
            {
                String rest = StringHelper.substring( holder.propertyName, indexOfSpecialChar, holder.propertyName.length() - indexOfSpecialChar );
                // innerHelper must be assigned before the recursive call. The head passed next has
                // no separator, so that call does not replace it.
                innerHelper = new FastReflectionHelper( getUseTraditionalReflection(), rest );
                updatePropertyName( StringHelper.substring( holder.propertyName, 0, indexOfSpecialChar ) );
            }
            else
            {
                // A trailing ']' marks an indexer segment, as left after stripping "[".
                if ( holder.propertyName.endsWith( "]" ) )
                {
                    //Extract the property name and set the mode.
                    holder.propertyName = StringHelper.substring( holder.propertyName, 0, holder.propertyName.length() - 1 );

                    holder.index = 0;

                    // The holder lets this anonymous object write the parsed index back into the
                    // enclosing method's state.
                    if ( new Object()
                    {
                        public boolean invoke()
                        {
                            String name = holder.propertyName;
                            ByRefParam<Integer> ref = new ByRefParam<Integer>( holder.index );
                            boolean result = NumberUtil.tryParseInt( name, ref );
                            holder.index = ref.value;
                            return result;
                        }
                    }.invoke() )
                    {
                        // A numeric segment such as "2" selects the integer indexer, and any other
                        // text such as "key" selects the string indexer.
                        setGetValueMode( GetValueOperation.INTINDEXER );
                    }
                    else
                    {
                        setGetValueMode( GetValueOperation.STRINGINDEXER );
                    }
                }
                else
                {
                    setGetValueMode( GetValueOperation.GETPROPERTY );
                }

                // Only the head segment is stored here. For "Address.Lines[2]" this helper keeps
                // "Address", while the chain holds "Lines" and then "2".
                this.propertyName = holder.propertyName;
            }
        }
    }

    private GetValueOperation setGetValueMode( GetValueOperation value )
    {
        _getValueMode = value;
        return value;
    }

    private GetValueOperation getGetValueMode()
    {
        return _getValueMode;
    }

    public String setPropertyName( String value )
    {
        if ( propertyName != value )
        {
            // The old chain is dropped so that the new path builds its own.
            innerHelper = null;
            updatePropertyName( value );
            setInvalid( StringHelper.isNullOrEmpty( getPropertyName() ) );
            // Clearing type forces the next read to look up the property again for the new name.
            type = null;
            getPropertyValueDictionary = new Dictionary__2<Class<?>, Func__2<Object, Object>>( new TypeInfo( Class.class ), new TypeInfo(
                    Func__2.class ) );
        }
        return value;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    private GetPropertyMode setGetValueMethod( GetPropertyMode value )
    {
        return value;
    }

    private GetPropertyMode getGetValueMethod()
    {
        return GetPropertyMode.TRADITIONALREFLECTION;
    }

    public boolean setUseTraditionalReflection( boolean value )
    {
        if ( value )
            setGetValueMethod( GetPropertyMode.TRADITIONALREFLECTION );
        return value;
    }

    public boolean getUseTraditionalReflection()
    {
        return getGetValueMethod() == GetPropertyMode.TRADITIONALREFLECTION;
    }

    private boolean setInvalid( boolean value )
    {
        _invalid = value;
        return value;
    }

    public boolean getInvalid()
    {
        return _invalid;
    }

    public Object getPropertyValue( Object item )
    {
        // Uses the runtime class of the item, so subclasses are resolved against their own
        // members.
        return !getInvalid() && item != null ? getPropertyValue( item.getClass(), item ) : null;
    }

    public Object getPropertyValue( Class<?> itemType, Object item )
    {
        Object result = null;
        if ( !getInvalid() && itemType != null && item != null )
        {
            result = null;
            // getGetValueMethod returns TRADITIONALREFLECTION, so every segment is read through
            // getPropertyValueTraditional.
            switch ( getGetValueMethod() )
            {
                case TRADITIONALREFLECTION:
                    result = getPropertyValueTraditional( itemType, item );
                    break;
                default:
                    break;
            }
            // A null at any step ends the chain with null rather than passing null down to the
            // inner helper.
            if ( innerHelper != null && result != null )
            {
                result = innerHelper.getPropertyValue( result );
            }
        }
        return result;
    }

    private Object getIntIndexerValue( Class<?> itemType, Object item )
    {
        Object result = null;

        // The lookup runs only when the class changes. Repeated reads of the same class skip the
        // dictionary.
        if ( itemType != type )
        {
            type = itemType;
            getIntIndexValue = null;

            if ( !new Object()
            {
                public boolean invoke()
                {
                    Dictionary__2 dictionary = getIntIndexValueDictionary;
                    Class key = type;
                    ByRefParam<Func__3<Object, Integer, Object>> ref = new ByRefParam<Func__3<Object, Integer, Object>>( getIntIndexValue );
                    boolean result = dictionary.tryGetValue( key, ref );
                    getIntIndexValue = ref.value;
                    return result;
                }
            }.invoke() )
            {
                // The cache holds at most 33 classes. When a new class arrives at 33 entries, the
                // dictionary is emptied, and after the add it holds just that class.
                if ( getIntIndexValueDictionary.getCount() > 32 )
                {
                    getIntIndexValueDictionary.clear();
                }

                getIntIndexValueDictionary.add( type, getIntIndexValue );
            }
        }

        // The stored name is parsed back to an int. For segment "2" the function receives index 2.
        result = getIntIndexValue != null ? getIntIndexValue.invoke( item, Integer.parseInt( getPropertyName() ) ) : result;
        return result;
    }

    private Object getStringIndexerValue( Class<?> itemType, Object item )
    {
        Object result = null;
        if ( itemType != type )
        {
            type = itemType;
            getStringIndexValue = null;

            if ( !new Object()
            {
                public boolean invoke()
                {
                    Dictionary__2 dictionary = getStringIndexValueDictionary;
                    Class key = type;
                    ByRefParam<Func__3<Object, String, Object>> ref = new ByRefParam<Func__3<Object, String, Object>>( getStringIndexValue );
                    boolean result = dictionary.tryGetValue( key, ref );
                    getStringIndexValue = ref.value;
                    return result;
                }
            }.invoke() )
            {
                if ( getStringIndexValueDictionary.getCount() > 32 )
                {
                    getStringIndexValueDictionary.clear();
                }

                getStringIndexValueDictionary.add( type, getStringIndexValue );
            }
        }

        // The whole segment text, such as "key", is passed as the string index.
        result = getStringIndexValue != null ? getStringIndexValue.invoke( item, getPropertyName() ) : result;

        return result;
    }

    private Object getPropertyValueTraditional( Class<?> itemType, Object item )
    {
        Object result = null;

        // An empty name returns the item itself, so a path ending in a separator yields the object
        // reached so far.
        if ( getPropertyName() == null || getPropertyName().length() == 0 )
        {
            result = item;
        }

        else
        {
            if ( this.type != itemType )
            {
                this.type = itemType;
                this.propertyInfo = ReflectionUtil.getProperty( this.type, getPropertyName() );
            }

            // When ReflectionUtil finds no such property on the type, the result stays null.
            if ( this.propertyInfo != null )
            {
                result = this.propertyInfo.getValue( item, null );
            }
        }

        return result;
    }
}
