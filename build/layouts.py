#!/usr/bin/env python3
"""Copies the app's resources for aapt, turning each data-binding layout (root <layout>) into the
plain layout that the data-binding compiler leaves: the <data> block and the binding expressions
go, the root view gets the tag layout/<name>_0 and each view that had an expression binding_N (N
from 1 in document order), which is how the generated *BindingImpl classes find them.
Usage: layouts.py <res dir> <out dir>"""
import os, re, shutil, sys
import xml.etree.ElementTree as ET

res, out = sys.argv[1], sys.argv[2]
shutil.rmtree(out, ignore_errors=True)
shutil.copytree(res, out)
ROOT = re.compile(r'<layout\b([^>]*)>(.*)</layout>\s*$', re.S)
for d in os.listdir(out):
    if not d.startswith('layout'):
        continue
    for f in os.listdir(os.path.join(out, d)):
        p = os.path.join(out, d, f)
        try:
            ET.parse(p)
        except ET.ParseError as e:
            print(f'[layouts] not well-formed, left out: {d}/{f}: {e}')
            os.remove(p)
            continue
        text = open(p, encoding='utf-8').read()
        # aapt2 takes ids declared further down the file; Debian's aapt wants them declared first
        text = text.replace('"@id/', '"@+id/')
        open(p, 'w', encoding='utf-8').write(text)
        m = ROOT.search(text)
        if not m:
            continue
        ns, body = m.group(1), re.sub(r'<data\b.*?</data>|<data\b[^>]*/>', '', m.group(2), flags=re.S)
        count = [0]

        def element(e):
            tag = e.group(0)
            if tag.startswith('</') or tag.startswith('<!') or tag.startswith('<?'):
                return tag
            had = re.search(r'="@=?\{', tag) is not None
            tag = re.sub(r'\s+[\w:]+="@=?\{[^"]*\}"', '', tag)
            if count[0] == 0:
                tag = re.sub(r'^<([\w.]+)', lambda s: f'<{s.group(1)}{ns} android:tag="layout/{f[:-4]}_0"', tag, 1)
            elif had and 'android:tag=' not in tag:
                tag = re.sub(r'^<([\w.]+)', lambda s: f'<{s.group(1)} android:tag="binding_{count[0]}"', tag, 1)
            if had or count[0] == 0:
                count[0] += 1
            return tag

        body = re.sub(r'<[^>]+>', element, body.strip())
        open(p, 'w', encoding='utf-8').write('<?xml version="1.0" encoding="utf-8"?>\n' + body + '\n')
