/*
 * Looks up members by name through reflection and uses them despite Java access rules: it calls
 * methods, reads and writes fields, and runs constructors. Each method turns off the access check,
 * does its work, then puts the old accessible flag back. Any exception inside the try is caught
 * and its stack trace printed, so the caller gets null or nothing happens. Lookups use
 * getDeclared*, which only sees members declared on that exact class, not inherited ones.
 */
package com.talrario.gamesdk.loader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil
{


    /**
     * Calls a no-argument method declared on the object's runtime class and returns its result, or
     * null for a void method or a failure. A null object throws NullPointerException, because
     * getClass runs before the try.
     */
    public static Object callMethod(Object object, String methodName)
    {
        boolean oldAccess = false;
        Class clazz = object.getClass();
        Method method = null;
        Object result = null;
        try
        {
            method = clazz.getDeclaredMethod(methodName);
            oldAccess = method.isAccessible();
            method.setAccessible(true);

            result = method.invoke(object);

            method.setAccessible(oldAccess);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * parameterTypes must match the declared signature exactly, for example int.class rather than
     * Integer.class for an int parameter. parameterValues go straight to invoke, which unboxes
     * them.
     */
    public static Object callMethod(Object object, String methodName, Class<?>[] parameterTypes, Object[] parameterValues)
    {
        boolean oldAccess = false;
        Class<?> clazz = object.getClass();
        Method method = null;
        Object result = null;
        try
        {
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
            oldAccess = method.isAccessible();
            method.setAccessible(true);

            result = method.invoke(object, parameterValues);

            method.setAccessible(oldAccess);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Looks the field up on clazz rather than on object's runtime class, so it can reach a field
     * declared on a superclass. A failure returns null, the same as a field that holds null.
     */
    public static Object getField(Class<?> clazz, Object object, String fieldName)
    {
        Field field = null;
        boolean oldAccess = false;
        Object result = null;
        try
        {
            field = clazz.getDeclaredField(fieldName);
            oldAccess = field.isAccessible();
            field.setAccessible(true);

            result = field.get(object);

            field.setAccessible(oldAccess);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }


    public static Object getField(Object object, String fieldName)
    {
        Class clazz = object.getClass();
        Field field = null;
        boolean oldAccess = false;
        Object result = null;
        try
        {
            field = clazz.getDeclaredField(fieldName);
            oldAccess = field.isAccessible();
            field.setAccessible(true);

            result = field.get(object);

            field.setAccessible(oldAccess);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Class.forName resolves className with the loader of ReflectUtil itself. The matching
     * constructor is used even if it is private, and null is returned when the class, constructor
     * or call fails.
     */
    public static Object getObjectByConstructor(String className, Class<?>[] parameterTypes, Object[] parameterValues)
    {
        Constructor<?> constructor = null;
        Object result = null;
        try
        {

            Class<?> c = Class.forName(className);
            constructor = c.getDeclaredConstructor(parameterTypes);
            boolean oldAccess = constructor.isAccessible();
            constructor.setAccessible(true);
            result = constructor.newInstance(parameterValues);
            constructor.setAccessible(oldAccess);
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        return result;
    }


    /**
     * A primitive field takes a boxed value, which is unboxed. A value of the wrong type is caught
     * and only printed.
     */
    public static void setField(Class<?> clazz, Object object, String fieldName, Object value)
    {
        Field field = null;
        boolean oldAccess = false;
        try
        {
            field = clazz.getDeclaredField(fieldName);
            oldAccess = field.isAccessible();
            field.setAccessible(true);
            field.set(object, value);
            field.setAccessible(oldAccess);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public static void setField(Object object, String fieldName, Object value)
    {
        Field field = null;
        Class clazz = object.getClass();
        boolean oldAccess = false;
        try
        {
            field = clazz.getDeclaredField(fieldName);
            oldAccess = field.isAccessible();
            field.setAccessible(true);
            field.set(object, value);
            field.setAccessible(oldAccess);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



}
