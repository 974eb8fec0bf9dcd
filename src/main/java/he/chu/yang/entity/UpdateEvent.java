package he.chu.yang.entity;

/** Posted on EventBus when a record was saved, so lists reload. */
public class UpdateEvent {
}
