/*
 * Static hooks that the UI layer calls to list projects, filter catalogs by project membership,
 * build toolbar download and export resources, open issue dialogs, label projects and sort issue
 * history. Each catalog filter views the container record as a Project. It then tests whether the
 * target, viewed as the matching type, is in that project's list. The four resource builders
 * return a fixed file name with an empty byte stream. removeAssets prints each selected record's
 * name to standard output.
 */
package io.mitenix.cesar.view;

import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.Project;
import io.mitenix.cesar.graph.Server;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.OnClickRecord;
import io.mitenix.sumus.graph.Options;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.RenderCatalog;
import io.mitenix.sumus.graph.RenderRecords;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.Resource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

public class View {
	/**
	 * Resolves the CesarGraph from the renderer's graph core and maps each project to its Record
	 * view, keeping the order that projectList returns.
	 */
	public static List<Record> projectsCollection(RenderRecords self) {
		CesarGraph graph = self.graph().core$().as(CesarGraph.class);
		return graph.projectList().stream().map(p -> p.a$(Record.class)).collect(Collectors.toList());
	}

	public static Resource download(Toolbar.Operation self, Element context, String definition) {
		return new Resource() {

			@Override
			public String label() {
				return "descarga.pdf";
			}

			@Override
			public InputStream content() {
				return new ByteArrayInputStream(new byte[0]);
			}
		};
	}

	public static Resource downloadAssets(Toolbar.Operation self, Element context, String definition, List<Record> selection) {
		return new Resource() {

			@Override
			public String label() {
				return "descargaElementos.pdf";
			}

			@Override
			public InputStream content() {
				return new ByteArrayInputStream(new byte[0]);
			}
		};
	}

	public static Resource export(Toolbar.Operation self, Element context, Instant from, Instant to) {
		return new Resource() {

			@Override
			public String label() {
				return "exporta.pdf";
			}

			@Override
			public InputStream content() {
				return new ByteArrayInputStream(new byte[0]);
			}
		};
	}

	public static Resource exportarSelection(Toolbar.Operation self, Element context, Instant from, Instant to, List<Record> selection) {
		return new Resource() {

			@Override
			public String label() {
				return "exportaElementos.pdf";
			}

			@Override
			public InputStream content() {
				return new ByteArrayInputStream(new byte[0]);
			}
		};
	}

	/**
	 * Keeps the target only when its System view appears in the container project's system list.
	 */
	public static boolean systemCatalogFilter(RenderCatalog self, Element projectContainer, Record container, Record target) {
		return ((Project) container.a$(Project.class)).systemList().contains(target.a$(io.mitenix.cesar.graph.System.class));
	}

	public static boolean serverCatalogFilter(RenderCatalog self, Element projectContainer, Record container, Record target) {
		// Feeder targets are rejected first, so a Feeder is kept out of this catalog even when the
		// project's server list contains it.
		return !target.i$(Feeder.class) && ((Project) container.a$(Project.class)).servers().contains(target.a$(Server.class));
	}

	public static boolean deviceCatalogFilter(RenderCatalog self, Element projectContainer, Record container, Record target) {
		return ((Project) container.a$(Project.class)).devices().contains(target.a$(Device.class));
	}

	public static boolean feederCatalogFilter(RenderCatalog self, Element projectContainer, Record container, Record target) {
		return ((Project) container.a$(Project.class)).feeders().contains(target.a$(Feeder.class));
	}

	public static void removeAssets(Toolbar.Operation self, Element context, String definition, List<Record> selection, String user) {
		selection.forEach(r -> System.out.println("borrar elemento: " + r.name$()));
	}

	/**
	 * Builds the dialog path by appending the item to the prefix, so item "42" gives "/issue/42".
	 */
	public static String issueDialog(OnClickRecord.OpenDialog self, String item) {
		return "/issue/" + item;
	}

	/**
	 * The option label is the label of the record viewed as a Project.
	 */
	public static String projectLabel(Options self, Element context, Record record) {
		return ((Project) record.a$(Project.class)).label();
	}

	/**
	 * Compares the second row's timestamp against the first so that newer reports sort first. For
	 * example, with row1 at ts 10 and row2 at ts 20 the result is positive, which places row2
	 * ahead.
	 */
	public static Integer historySorter(Catalog.Analysis.Sorting self, Record row1, Record row2) {
		IssueReport ir1 = row1.a$(IssueReport.class);
		IssueReport ir2 = row2.a$(IssueReport.class);
		return ir2.ts().compareTo(ir1.ts());
	}
}
