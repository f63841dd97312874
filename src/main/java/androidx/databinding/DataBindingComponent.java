// Stands in for the interface the data-binding compiler generates for an app: an empty
// DataBindingComponent, since the app's layouts use no binding adapters of their own.
package androidx.databinding;

public interface DataBindingComponent {
}
