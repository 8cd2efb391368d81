package unnamed;

public class BaseBlankHolder {
}
