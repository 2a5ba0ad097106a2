/*
 * Reflection-based two-way binding between views and named bean properties, held as an ordered
 * list of bindings. The form keeps one current bean: fill replaces it, collect(false) replaces it
 * with a fresh instance, and collect(true) writes into it. Reading prefers a public getX, then
 * isX, and writing a public one-argument setX; both fall back to a field declared in the class or
 * its superclasses. Text is converted to the property's type by fastjson's TypeUtils. Bind order
 * matters, because validate reports only the first empty property.
 */
package com.fenbelix.sdk.utils.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds form views to properties of a bean: {@code bind(view, "property", "label")} for each field,
 * {@code fill(bean)} writes the bean into the views, {@code collect(..)} reads the views into a bean
 * and {@code validate(bean)} names the first bound property left empty. A SpinnerView stands for
 * its selected code, any other TextView (EditText, DateTextView) for its text.
 */
public class FormBinder<T> {
    private final Context context;
    private T bean;
    private final List<Binding> bindings = new ArrayList<>();

    private static class Binding {
        final View view;
        final String field;
        final String label;

        Binding(View view, String field, String label) {
            this.view = view;
            this.field = field;
            this.label = label;
        }
    }

    public FormBinder(Context context, T bean) {
        this.context = context;
        this.bean = bean;
    }

    public FormBinder<T> bind(View view, String field, String label) {
        // Duplicates are allowed; a property bound twice is written twice by collect, and the
        // later binding wins.
        bindings.add(new Binding(view, field, label));
        return this;
    }

    /**
     * Reads every bound view into a bean and returns it. With {@code true} that is the form's own
     * bean (the one given to the constructor or the last fill), so its unbound properties are kept;
     * with {@code false} it is a new bean of the same class holding only the bound values, and it
     * becomes the form's bean.
     */
    @SuppressWarnings("unchecked")
    public T collect(boolean intoCurrent) {
        if (!intoCurrent) {
            try {
                // bean must not be null, since its runtime class decides the type of the new
                // instance.
                bean = (T) bean.getClass().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("no public no-arg constructor: " + bean.getClass(), e);
            }
        }
        for (Binding binding : bindings) {
            String value;
            if (binding.view instanceof SpinnerView) {
                value = ((SpinnerView) binding.view).getSelectCode();
            } else {
                // Every bound view that is not a SpinnerView must be a TextView, or this cast
                // throws ClassCastException.
                value = ((TextView) binding.view).getText().toString();
            }
            write(bean, binding.field, value);
        }
        return bean;
    }

    /**
     * Returns "&lt;label&gt;为必填项" for the first bound property that is empty in the bean, or null
     * when all are filled.
     */
    public String validate(T data) {
        for (Binding binding : bindings) {
            Object value = read(data, binding.field);
            // Whitespace-only text counts as empty; a primitive 0 does not, because "0" is not
            // blank.
            if (value == null || TextUtils.isEmpty(value.toString().trim())) {
                return binding.label + "为必填项";
            }
        }
        return null;
    }

    /**
     * Makes the bean the form's bean and shows its bound properties. A SpinnerView selects the item
     * with the code when its list holds one (setSelectByCode); a null property leaves a spinner as
     * it is and empties a text field.
     */
    public void fill(T data) {
        bean = data;
        for (Binding binding : bindings) {
            Object value = read(data, binding.field);
            if (binding.view instanceof SpinnerView) {
                if (value != null) {
                    ((SpinnerView) binding.view).setSelectByCode(value.toString());
                }
            } else {
                ((TextView) binding.view).setText(value != null ? value.toString() : "");
            }
        }
    }

    private static Object read(Object target, String field) {
        try {
            // Lookup order for property "name": getName(), then isName(), then a field called
            // name.
            Method getter = findMethod(target.getClass(), "get" + capitalize(field), 0);
            if (getter == null) {
                getter = findMethod(target.getClass(), "is" + capitalize(field), 0);
            }
            if (getter != null) {
                return getter.invoke(target);
            }
            Field f = findField(target.getClass(), field);
            // Private fields can be read because findField made them accessible.
            return f != null ? f.get(target) : null;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + field + " of " + target.getClass(), e);
        }
    }

    private static void write(Object target, String field, String value) {
        try {
            Method setter = findMethod(target.getClass(), "set" + capitalize(field), 1);
            if (setter != null) {
                // Converts the text to the setter's declared parameter type: "12" for an int
                // setter gives 12, and "" for an Integer setter gives null.
                Object converted = TypeUtils.cast(value, setter.getGenericParameterTypes()[0], ParserConfig.getGlobalInstance());
                // A null result is skipped for a primitive parameter, which cannot take null, so
                // the property keeps its old value; object parameters receive null.
                if (converted != null || !setter.getParameterTypes()[0].isPrimitive()) {
                    setter.invoke(target, converted);
                }
                // Returning here means the field is used only when no one-argument setter exists.
                return;
            }
            Field f = findField(target.getClass(), field);
            if (f != null) {
                Object converted = TypeUtils.cast(value, f.getGenericType(), ParserConfig.getGlobalInstance());
                if (converted != null || !f.getType().isPrimitive()) {
                    f.set(target, converted);
                }
            }
        } catch (Exception e) {
            // Any reflection or conversion failure surfaces as an unchecked exception naming the
            // property and the class.
            throw new IllegalStateException("cannot write " + field + " of " + target.getClass(), e);
        }
    }

    private static Method findMethod(Class<?> type, String name, int paramCount) {
        // getMethods lists public methods, inherited ones included, in no fixed order; the first
        // one whose name and parameter count match is taken, so among overloaded one-argument
        // setters the choice is not defined.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == paramCount) {
                return method;
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String name) {
        // Walks up from the class and stops before Object; the nearest declaration wins when a
        // subclass hides a field of the same name.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static String capitalize(String field) {
        // Uppercases only the first character, so "userName" gives "UserName"; an empty name
        // throws StringIndexOutOfBoundsException.
        return Character.toUpperCase(field.charAt(0)) + field.substring(1);
    }
}
