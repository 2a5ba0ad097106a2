package calsalin.dfjk.laoshe.webapp.entitys;

/**
 * Item of LegalDetailItemAdp, which binds no fields of it.
 */
public class LegalDetaiInfolBean {
}
