#!/bin/bash
# Compiles every file of src/main (no file left out, with kapt/Dagger) and counts the
# compiler's errors, in total and per folder. Run from the repository root.
cd "$(dirname "$0")/.." && mvn -B -Pwhole compile > target-whole.log 2>&1
python3 - target-whole.log <<'P'
import re, sys, collections
errs = set()
for l in open(sys.argv[1]):
    m = re.search(r'ERROR\] \S*?/target/src/(\S+?\.(?:kt|java))(?::\[| ?: ?\()(\d+, ?\d+)', l)
    if m:
        errs.add((m.group(1), m.group(2), ''))
count = collections.Counter()
for f, _, _ in errs:
    p = f.split('/')
    rest = p[3:] if p[:3] == ['com', 'garlero', 'riseliving'] else p
    key = '/'.join(rest[:3]) if rest[0] == 'ui' and len(rest) > 3 else '/'.join(rest[:-1]) or '(top)'
    count[key] += 1
if not errs and 'BUILD FAILURE' in open(sys.argv[1]).read():
    print(''.join(l for l in open(sys.argv[1]) if 'error' in l.lower() and 'ERROR]' not in l)[-3000:])
print(f'whole-tree compile errors: {len(errs)} in {len({f for f, _, _ in errs})} files')
for k, n in sorted(count.items(), key=lambda x: -x[1]):
    print(f'{n:6d}  {k}')
P
