package unnamed;

/** The holder of a drawer row, kept as the row's tag: a click on the row goes to it. */
public abstract class BaseViewHolder {
    public abstract void onClick();
}
