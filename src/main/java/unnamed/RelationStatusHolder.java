/*
 * Holds one AnchorRelationStatusObject reference, which is null until assigned.
 */
package unnamed;

public final class RelationStatusHolder {
    public AnchorRelationStatusObject relationStatus;
}
