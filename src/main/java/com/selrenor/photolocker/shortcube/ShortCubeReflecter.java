package com.selrenor.photolocker.shortcube;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 快捷方式反射方法类
 */
public class ShortCubeReflecter {

    /**
     * 反射调用对象中的方法
     *      根据对象获得其Class类,根据方法名和所传参数的Class类获得方法,
     *      调用setAccessible(true)让其允许使用该方法,再根据
     *      Object对象就可以反射调用该类的该方法了(方法已设置为可使用).
     * @param obj 目标对象
     * @param fun_name 被调用方法的名称
     * @param params_class 该方法中所传参数的Class对象
     * @param params_value 所传的参数
     * @return 调用方法的返回值,失败时为null
     */
    public static Object fillTheMath(Object obj,String fun_name,Class params_class[],Object params_value[]){
        // A null obj throws NullPointerException here, outside the try.
        Class obj_class = obj.getClass();
        try {
            // getDeclaredMethod searches only the runtime class itself, not its superclasses.
            Method method = obj_class.getDeclaredMethod(fun_name, params_class);//反射获得方法
            method.setAccessible(true); //获取到的方法设置为允许调用
            return method.invoke(obj,params_value);  //调用获取到的该对象中的该方法
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // A void method, or one returning null, gives null too.
        return null;
    }

    /**
     * 在对象的类及其父类的所有变量中查找所传参数的变量名
     * @param obj 变量所在的对象
     * @param file_name 变量的名称,就是属性名称
     * @return 查找到的该属性的值,找不到时为null
     */
    public static Object loadTheOneFile(Object obj,String file_name){
        Object val = null;
        Class aClass = obj.getClass();
        // The walk stops before Object. An absent field and a field holding null both give null.
        while (aClass != Object.class) {
            try {
                Field field = aClass.getDeclaredField(file_name);//获得属性
                field.setAccessible(true);  //允许被反射属性
                val = field.get(obj);  //获得该变量的内容值
                return val;  //返回该变量的值
            } catch (Exception e) {
                aClass=aClass.getSuperclass();
            }
        }
        return val;
    }

}
