/*
 * Reflection helpers. findMethod searches a class and then its superclasses for a declared method
 * with the exact parameter types. newInstance and instantiateClass load a class by name, require
 * it to be a subtype of the given class, and call a chosen constructor after making it accessible.
 * MethodInvoker builds up a call: withArg appends types and values in order, onClass switches to a
 * static call, allowAccess unlocks non-public methods, and invoke resolves through findMethod and
 * calls the method.
 */
package tv.elvatro.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Reflection {

    public static Method findMethod(Class<?> type, String name, Class<?>... types) throws NoSuchMethodException {
        // getDeclaredMethod sees only the class's own methods, including private ones, so walking
        // superclasses finds inherited ones. Interfaces are not searched.
        while (type != null) {
            try {
                return type.getDeclaredMethod(name, types);
            }
            catch (NoSuchMethodException ignored) {
                type = type.getSuperclass();
            }
        }
        // Reached after Object's superclass (null) ends the walk, or at once if type starts as
        // null.
        throw new NoSuchMethodException();
    }

    public static <T> T newInstance(String instanceClassName, Class<? extends T> superclass)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException, NullPointerException {
        // asSubclass throws ClassCastException when the loaded class is not a subtype of
        // superclass. Only a no-argument constructor is used here.
        Constructor<? extends T> constructor = Class.forName(instanceClassName)
                .asSubclass(superclass).getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * Calls the constructor of the named class that takes exactly the given parameter types.
     */
    public static <T> T instantiateClass(String instanceClassName, Class<? extends T> superclass, Class<?>[] types, Object[] args)
            throws ReflectiveOperationException {
        Constructor<? extends T> constructor = Class.forName(instanceClassName)
                .asSubclass(superclass).getDeclaredConstructor(types);
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    public static class MethodInvoker {
        private final Object target;
        private final String methodName;
        private boolean staticCall;
        private boolean accessible;
        private List<Class<?>> paramTypes;
        private List<Object> args;

        private Class<?> targetClass;

        public MethodInvoker(Object target, String methodName) {
            this.target = target;
            this.methodName = methodName;
            paramTypes = new ArrayList<>();
            args = new ArrayList<>();
            // With a null target and no onClass call, targetClass stays null, so invoke fails in
            // findMethod with NoSuchMethodException.
            targetClass = target != null ? target.getClass() : null;
        }

        /**
         * Matching uses the declared type, not the argument's runtime class: withArg(Object.class,
         * "x") finds m(Object) but not m(String).
         */
        public <T> MethodInvoker withArg(Class<T> type, T arg) {
            paramTypes.add(type);
            args.add(arg);
            return this;
        }

        /**
         * Makes the call static on the given class.
         */
        public MethodInvoker onClass(Class<?> type) {
            // target is ignored for the call from now on, and lookup starts at the given class.
            targetClass = type;
            staticCall = true;
            return this;
        }

        public MethodInvoker allowAccess() {
            accessible = true;
            return this;
        }

        public Object invoke() throws Exception {
            @SuppressWarnings("SuspiciousToArrayCall")
            Class<?>[] types = paramTypes.toArray(new Class[paramTypes.size()]);

            // Types must match the parameter list exactly and in withArg order.
            Method method = findMethod(targetClass, methodName, types);
            if (accessible) method.setAccessible(true);

            Object[] args = this.args.toArray();
            // Static calls pass a null receiver as Method.invoke requires.
            return staticCall ? method.invoke(null, args) : method.invoke(target, args);
        }
    }
}
