#!/usr/bin/env python3
"""Copies src/main/java into the folder that the build compiles, less the first-commit files
listed in build/leftout.txt (one path under src/main/java a line; '#' starts a comment).
With 'none' for the list every file is copied. Prints how many files are left out."""
import os, shutil, sys

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'java')
listing, out = sys.argv[1], sys.argv[2]
left = set()
if listing != 'none':
    for line in open(listing):
        line = line.split('#')[0].strip()
        if line:
            left.add(line)
shutil.rmtree(out, ignore_errors=True)
for d, _, files in os.walk(root):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), root)
        if rel in left:
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(d, f), os.path.join(out, rel))
print(f'[stage] first-commit files left out of this build: {len(left)}')
