package com.cytelix.subscription.plistparser;

/**
 * A string element; also holds the text of real, date, data, true and false elements.
 */
public class MyString extends PListObject implements IPListSimpleObject<String> {
    private final String value;

    public MyString(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
