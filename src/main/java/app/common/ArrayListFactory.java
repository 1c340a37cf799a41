package app.common;

import ie.a_2;

import je.i_2;

import java.util.ArrayList;

public final class ArrayListFactory extends i_2 implements a_2 {

    public static final ArrayListFactory INSTANCE = new ArrayListFactory();

    public ArrayListFactory() {
        super(0);
    }

    @Override
    public final Object d() {
        // Returns a fresh, empty ArrayList on every call.
        return new ArrayList<>();
    }

}
