#!/usr/bin/env python3
"""Writes the accessors that the kotlin-android-extensions plugin gave the code (it does not load
in kotlin-maven-plugin): for each layout in src/main/res/layout*, package
kotlinx.android.synthetic.main.<layout> with Activity, Fragment and Dialog extension properties, and
kotlinx.android.synthetic.main.<layout>.view with View ones, one per view id, typed by the tag;
activities and fragments keep the view first found, as the plugin did (see Find).
The properties have platform types, as the plugin's had. Usage: synthetic.py <res dir> <out dir>"""
import glob, os, re, shutil, sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
res, out = sys.argv[1], sys.argv[2]
shutil.rmtree(out, ignore_errors=True)
views, includes = {}, {}
for path in sorted(glob.glob(os.path.join(res, 'layout*', '*.xml'))):
    name = os.path.basename(path)[:-4]
    try:
        tree = ET.parse(path)
    except ET.ParseError as e:
        print(f'[synthetic] skipped {path}: {e}')
        continue
    ids = views.setdefault(name, {})
    includes[name] = [m.group(1) for e in tree.iter() if e.tag == 'include'
                      for m in [re.match(r'@layout/(\w+)$', e.get('layout', ''))] if m]
    for e in tree.iter():
        m = re.match(r'@\+?id/(\w+)$', e.get(A + 'id', ''))
        if not m or e.tag in ('layout', 'data', 'variable', 'import', 'merge'):
            continue
        tag = e.tag
        if tag == 'include':
            tag = 'View'
        elif tag == 'fragment':
            continue
        elif tag == 'view':
            tag = e.get('class', 'View')
        if '.' not in tag:
            tag = ('android.view.' if tag in ('View', 'ViewStub', 'SurfaceView', 'TextureView') else
                   'android.webkit.' if tag == 'WebView' else 'android.widget.') + tag
        ids.setdefault(m.group(1), tag)
def merged(name, seen):
    ids = dict(views.get(name, {}))
    for inc in includes.get(name, []):
        if inc not in seen:
            for i, t in merged(inc, seen | {inc}).items():
                ids.setdefault(i, t)
    return ids


for name in list(views):
    ids = merged(name, {name})
    pkg = f'kotlinx.android.synthetic.main.{name}'
    base = os.path.join(out, *pkg.split('.'))
    os.makedirs(os.path.join(base, 'view'), exist_ok=True)
    R = 'com.garlero.riseliving.R.id'
    with open(os.path.join(base, 'Views.kt'), 'w') as f:
        f.write(f'@file:Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")\npackage {pkg}\n\n')
        for i, t in ids.items():
            f.write(f'val android.app.Activity.{i} get() = kotlinx.android.synthetic.Find.view<{t}>(this, {R}.{i})\n')
            f.write(f'val androidx.fragment.app.Fragment.{i} get() = kotlinx.android.synthetic.Find.view<{t}>(this, {R}.{i})\n')
            f.write(f'val android.app.Dialog.{i} get() = kotlinx.android.synthetic.Find.view<{t}>(this, {R}.{i})\n')
    with open(os.path.join(base, 'view', 'Views.kt'), 'w') as f:
        f.write(f'package {pkg}.view\n\n')
        for i, t in ids.items():
            f.write(f'val android.view.View.{i} get() = kotlinx.android.synthetic.Find.view<{t}>(this, {R}.{i})\n')
os.makedirs(os.path.join(out, 'kotlinx', 'android', 'synthetic'), exist_ok=True)
with open(os.path.join(out, 'kotlinx', 'android', 'synthetic', 'Find.java'), 'w') as f:
    f.write('''package kotlinx.android.synthetic;

/**
 * Looks a view up by id for the generated synthetic accessors; null when it is not there. As the
 * plugin did, an activity keeps the view first found for each id, and a fragment keeps it until its
 * view is destroyed: the cache hangs on the decor view or on the fragment's view and goes with it.
 * Dialogs and views look up each time.
 */
public final class Find {
  /** Tag key of the cache: 0x7e is no resource package here, so no resource id meets it. */
  private static final int CACHE = 0x7e000001;

  @SuppressWarnings("unchecked")
  public static <T> T view(Object owner, int id) {
    if (owner instanceof android.app.Dialog) return (T) ((android.app.Dialog) owner).findViewById(id);
    if (owner instanceof android.view.View) return (T) ((android.view.View) owner).findViewById(id);
    android.view.View root = owner instanceof android.app.Activity
        ? ((android.app.Activity) owner).getWindow().getDecorView()
        : ((androidx.fragment.app.Fragment) owner).getView();
    if (root == null) return null;
    android.util.SparseArray<android.view.View> cache = (android.util.SparseArray<android.view.View>) root.getTag(CACHE);
    if (cache == null) root.setTag(CACHE, cache = new android.util.SparseArray<>());
    android.view.View view = cache.get(id);
    if (view == null && (view = root.findViewById(id)) != null) cache.put(id, view);
    return (T) view;
  }
}
''')
print(f'[synthetic] accessors for {len(views)} layouts')
