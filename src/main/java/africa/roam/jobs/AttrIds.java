/*
 * Holds four public static arrays of fixed attribute resource ids that other code reads directly;
 * the final class has no other members.
 */
package africa.roam.jobs;

// Attribute resource ids
public final class AttrIds {

    public static final int[] attrSetOne = new int[]{2130969221, 2130969235, 2130969335, 2130969338, 2130969339};
    public static final int[] attrSetTwo = new int[]{2130969026, 2130969075, 2130969174, 2130969598};
    public static final int[] attrSetThree = new int[]{2130969096, 2130969159};
    public static final int[] attrSetFour = new int[]{2130969046, 2130969518, 2130969519};
}
