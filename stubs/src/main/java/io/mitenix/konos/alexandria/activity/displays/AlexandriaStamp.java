// Stand-in for the activity framework's stamp display (io.mitenix.konos.alexandria.activity.displays):
// a display embedded in a mold, shown for the mold's item.
package io.mitenix.konos.alexandria.activity.displays;

public class AlexandriaStamp<N extends AlexandriaDisplayNotifier> extends AlexandriaDisplay<N> {
}
