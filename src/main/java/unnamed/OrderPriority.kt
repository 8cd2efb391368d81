package unnamed

/** The member list's sort key; one class with MemberNode.OrderPriority. */
typealias OrderPriority = MemberNode.OrderPriority
