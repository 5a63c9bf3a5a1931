/*
 * Declares an empty public class with no fields or methods.
 */
package in.privaza.ocmmsproject;

public class DataBindingTriggerClass {
}
