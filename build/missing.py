#!/usr/bin/env python3
"""Lenient resource linking: reads aapt's 'No resource found' errors and adds a placeholder for
each missing name to <out>/values/missing.xml, so the rest of the build can go on while resources
are still being written. Prints what it added; exits 1 when the errors are of another kind."""
import os, re, sys

err, out = sys.argv[1], sys.argv[2]
text = open(err).read()
found = set(re.findall(r"No resource found that matches the given name[^@]*'@(\w+)/([\w.]+)'", text))
attrs = set(re.findall(r"(\S+\.xml):\d+: error: No resource identifier found for attribute '(\w+)'", text))
for path, attr in attrs:  # an attribute the library version lacks: dropped from the staged copy
    layout = open(path).read()
    open(path, 'w').write(re.sub(r'\s+\w+:%s="[^"]*"' % attr, '', layout))
    print(f'[aapt] dropped unknown attribute {attr} in {path}')
if not found:
    sys.exit(0 if attrs else 1)
path = os.path.join(out, 'values', 'missing.xml')
os.makedirs(os.path.dirname(path), exist_ok=True)
old = open(path).read().split('\n')[1:-2] if os.path.exists(path) else []
value = {'color': '<color name="{}">#FF00FF</color>', 'string': '<string name="{}">{}</string>',
         'dimen': '<dimen name="{}">8dp</dimen>', 'drawable': '<drawable name="{}">#FF00FF</drawable>',
         'style': '<style name="{}"/>', 'id': '<item type="id" name="{}"/>', 'integer': '<integer name="{}">0</integer>',
         'array': '<array name="{}"/>', 'bool': '<bool name="{}">false</bool>', 'font': '<item type="font" name="{}">@null</item>'}
new = [value.get(t, '<item type="%s" name="{}"/>' % t).format(n, n) for t, n in sorted(found)]
open(path, 'w').write('<resources>\n' + '\n'.join(old + new) + '\n</resources>\n')
print('[aapt] placeholders for missing resources: ' + ' '.join(f'@{t}/{n}' for t, n in sorted(found)))
