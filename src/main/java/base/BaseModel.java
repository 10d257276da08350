package base;

/**
 * The base of the app's model-layer singletons (grouping.GroupingManager).
 */
public abstract class BaseModel {
}
