/*
 * Declares an empty public class with no fields or methods of its own.
 */
package calsalin.dfjk.laoshe.webapp.entitys;

public class LoanPlanBean {
}
